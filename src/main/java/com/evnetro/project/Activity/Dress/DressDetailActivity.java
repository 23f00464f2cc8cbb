/*
 * Lets the user add a new shipping address or edit an existing one, depending on the "type" extra:
 * 1 means add, and any other value means edit, which loads the address given by the "id" extra.
 * initEventAndData starts the requests, and every response comes back through onSuccess, which
 * tells them apart by bean type. The province list loads first. Each province's cities and
 * districts are then fetched one at a time to build the three parallel lists that the region
 * picker needs. The region names and codes are set either by the loaded address or by the picker,
 * and onClick sends them with the form on save.
 */
package com.evnetro.project.Activity.Dress;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.AreaBean;
import com.evnetro.project.Beans.CityBean;
import com.evnetro.project.Beans.PlaceBean;
import com.evnetro.project.Beans.ProviceBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.TDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DressDetailActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back;
    private TextView title;
    private EditText name, phone, detail_adress;
    private TextView adress_text, save;
    private LinearLayout adress_L, check_L;
    private ImageView checkimage;
    private OptionsPickerView pvOptions;
    /**
     * Default-address flag. It is toggled by check_L, set from the loaded address, and sent as
     * "true" or "false" in hasDefault.
     */
    private boolean check = false;
    private ProviceBean proviceBean;
    private AreaBean areaBean;
    private UpdatePasswordBean updatePasswordBean;
    private PlaceBean placeBean;
    /**
     * Picker data in three parallel levels: options2Items.get(p) holds province p's cities and
     * options3Items.get(p).get(c) holds that city's districts, so an index chosen at one level
     * must be valid at the next.
     */
    private List<CityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityBean>>> options3Items = new ArrayList<>();
    private String provinceName, cityName, districtName;
    private String provinceCode, cityCode, districtCode;
    /**
     * Counts the provinces whose cities have arrived; the picker opens only once this equals
     * options1Items.size().
     */
    private int index;
    /**
     * Last picker selection, passed back to setSelectOptions so that reopening the picker starts
     * on the previous choice.
     */
    private int select1 = 0, select2 = 0, select3 = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adressdetail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Disabled while the request runs so a second tap cannot submit twice. Every early
                // return below and onError re-enable it, and a successful save closes the screen.
                save.setEnabled(false);

                // Filled before validation; the region names and codes are the loaded address's
                // or whatever the picker last set.
                Map<String, String> map = new HashMap<>();
                map.put("address", detail_adress.getText().toString());
                map.put("cityName", cityName);
                map.put("cityCode", cityCode);
                map.put("districtCode", districtCode);
                map.put("districtName", districtName);
                map.put("name", name.getText().toString());
                map.put("hasDefault", check + "");
                map.put("phone", phone.getText().toString());
                map.put("provinceCode", provinceCode);
                map.put("provinceName", provinceName);
                // Editing needs the loaded address's id, so if the detail response has not arrived
                // yet the tap is ignored.
                if (getIntent().getExtras().getInt("type", 1) != 1) {
                    if (placeBean == null) {
                        save.setEnabled(true);
                        return;
                    }
                    map.put("addressId", "" + placeBean.getData().getAddressId());
                }
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Tools.ShowToast(this, "请输入收货人姓名");
                    save.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    Tools.ShowToast(this, "请输入联系电话");
                    save.setEnabled(true);
                    return;
                }
                // Checks the shown region text rather than the code fields, so either a loaded
                // address or a picker choice passes.
                if (TextUtils.isEmpty(adress_text.getText().toString())) {
                    Tools.ShowToast(this, "请选择所在地区");
                    save.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(detail_adress.getText().toString())) {
                    Tools.ShowToast(this, "请输入详细地址");
                    save.setEnabled(true);
                    return;
                }
                // Length is checked first, so a number of the wrong length fails here;
                // TDevice.isMobileNO then checks an 11-digit one.
                if (phone.getText().toString().length() != 11) {
                    Tools.ShowToast(this, "请输入正确手机号");
                    save.setEnabled(true);
                    return;
                }
                if (!TDevice.isMobileNO(phone.getText().toString())) {
                    Tools.ShowToast(this, "请输入正确手机号");
                    save.setEnabled(true);
                } else {
                    NetWorkUtil.SaveAdress(this, map, this);
                }

                break;
            case R.id.adress_L:
                TDevice.hideSoftKeyboard(adress_L);
                // Opens only when the province list is non-empty and every province's areas have
                // loaded. While any area request is pending the tap does nothing, so the picker
                // never gets a partial list.
                if (!options1Items.isEmpty() && index == options1Items.size()) {
                    showPickerView();
                }

                break;
            case R.id.check_L:
                if (check) {
                    checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.adress_check_icon));
                    check = false;
                } else {
                    checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
                    check = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);

        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        adress_text = findViewById(R.id.adress_text);
        detail_adress = findViewById(R.id.detail_adress);
        save = findViewById(R.id.save);
        adress_L = findViewById(R.id.adress_L);
        check_L = findViewById(R.id.check_L);
        checkimage = findViewById(R.id.checkimage);
        save.setOnClickListener(this);
        check_L.setOnClickListener(this);
        adress_L.setOnClickListener(this);

        if (getIntent().getExtras().getInt("type", 1) == 1) {
            title.setText("新增收货地址");
        } else {
            title.setText("编辑收货地址");
            // Only edit mode fetches the stored address; the province request below runs in both
            // modes.
            NetWorkUtil.GetAdressDetail(this, getIntent().getExtras().getInt("id", 0), this);
        }
        NetWorkUtil.GetAdressProvice(this, this);
    }


    private void showPickerView() {// 弹出选择器
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {


                // The three indices read the parallel lists. The placeholder entries built in
                // onSuccess mean a province with no cities, or a city with no districts, still has
                // an entry at index 0.
                select1 = options1;
                select2 = options2;
                select3 = options3;
                // Codes come from getId, so a placeholder gives the code "0" and an empty name.
                provinceName = options1Items.get(options1).getValue();
                provinceCode = options1Items.get(options1).getId() + "";

                cityName = options2Items.get(options1).get(options2).getValue();
                cityCode = options2Items.get(options1).get(options2).getId() + "";


                districtName = options3Items.get(options1).get(options2).get(options3).getValue();
                districtCode = options3Items.get(options1).get(options2).get(options3).getId() + "";


                // Joined with spaces here, while a loaded address is shown with no spaces.
                String name = provinceName + " " + cityName
                        + " " + districtName;

                adress_text.setText(name);


            }
        })
                .setTitleText("城市选择")
                .setTextColorCenter(getResources().getColor(R.color.color1)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.color3))
                .setSubmitColor(getResources().getColor(R.color.color12))
                .setDividerColor(getResources().getColor(R.color.appyellewcolor))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.setSelectOptions(select1, select2, select3);
        pvOptions.show();
    }


    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object data) {
        // Builds the first picker level from the province list, then starts the area requests with
        // the first province.
        if (data instanceof ProviceBean) {
            proviceBean = (ProviceBean) data;
            for (int i = 0; i < proviceBean.getData().size(); i++) {
                CityBean cityBean = new CityBean();
                cityBean.setId(proviceBean.getData().get(i).getAreaCode());
                cityBean.setValue(proviceBean.getData().get(i).getAreaName());
                options1Items.add(cityBean);
            }
            // Requests go one at a time: the next province is requested only when this one's areas
            // arrive, so options2Items and options3Items fill in province order.
            NetWorkUtil.GetAdressArea(this, options1Items.get(0).getId() + "", this);
        }
        if (data instanceof AreaBean) {
            areaBean = (AreaBean) data;
            ArrayList<CityBean> city = new ArrayList<>();
            ArrayList<ArrayList<CityBean>> area = new ArrayList<>();
            // Each city gets its own district list. A city with no children gets one blank
            // district with id 0, and a province with no cities gets one blank city holding one
            // blank district, so all three levels keep the same shape.
            if (areaBean.getData().size() > 0) {
                for (int i = 0; i < areaBean.getData().size(); i++) {
                    CityBean cityBean = new CityBean();
                    cityBean.setId(areaBean.getData().get(i).getAreaCode());
                    cityBean.setValue(areaBean.getData().get(i).getAreaName());
                    city.add(cityBean);
                    ArrayList<CityBean> city_area = new ArrayList<>();
                    if (areaBean.getData().get(i).getChildren().size() > 0) {
                        for (int j = 0; j < areaBean.getData().get(i).getChildren().size(); j++) {
                            CityBean cityBean1 = new CityBean();
                            cityBean1.setId(areaBean.getData().get(i).getChildren().get(j).getAreaCode());
                            cityBean1.setValue(areaBean.getData().get(i).getChildren().get(j).getAreaName());
                            city_area.add(cityBean1);
                        }
                    } else {
                        CityBean cityBean1 = new CityBean();
                        cityBean1.setId(0);
                        cityBean1.setValue("");
                        city_area.add(cityBean1);
                    }


                    area.add(city_area);
                }
            } else {
                CityBean cityBean = new CityBean();
                cityBean.setId(0);
                cityBean.setValue("");
                city.add(cityBean);
                ArrayList<CityBean> city_area = new ArrayList<>();
                CityBean cityBean1 = new CityBean();
                cityBean1.setId(0);
                cityBean1.setValue("");
                city_area.add(cityBean1);
                area.add(city_area);
            }
            options2Items.add(city);
            options3Items.add(area);
            // Example: with 34 provinces, the 34th AreaBean brings index to 34, no further request
            // is sent, and the picker can open.
            index++;

            if (index < options1Items.size()) {
                NetWorkUtil.GetAdressArea(this, options1Items.get(index).getId() + "", this);
            }
        }
        // UpdatePasswordBean is the save result here. On failure only the button is re-enabled,
        // and no message is shown.
        if (data instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) data;
            if (updatePasswordBean.isSuccess()) {
                finish();
            } else {
                save.setEnabled(true);
            }
        }
        if (data instanceof PlaceBean) {
            placeBean = (PlaceBean) data;
            name.setText(placeBean.getData().getName());
            phone.setText(placeBean.getData().getPhone());
            adress_text.setText(placeBean.getData().getProvinceName() + placeBean.getData().getCityName() + placeBean.getData().getDistrictName());
            detail_adress.setText(placeBean.getData().getAddress());
            // The loaded region is what a save sends until the picker sets another.
            provinceName = placeBean.getData().getProvinceName();
            provinceCode = placeBean.getData().getProvinceCode();
            cityName = placeBean.getData().getCityName();
            cityCode = placeBean.getData().getCityCode();
            districtName = placeBean.getData().getDistrictName();
            districtCode = placeBean.getData().getDistrictCode();
            // Sets both the flag and the icon, so a later tap on check_L toggles from the stored
            // value.
            if (placeBean.getData().isHasDefault()) {
                check = true;
                checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
            } else {
                check = false;
                checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.adress_check_icon));
            }
        }
    }

    @Override
    public void onError(String error) {
        // Re-enables save after any failed request, including the area and detail loads.
        Tools.ShowToast(this, error);
        save.setEnabled(true);
    }
}
