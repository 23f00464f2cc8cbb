/*
 * Edits one shipping address. In add mode (extra "type" 1, the default) the form starts empty; in
 * any other mode the address whose id arrives in the "id" extra is fetched and filled in. At the
 * same time the province list is fetched, then each province's cities and districts one request
 * after another, building the three aligned lists the region picker needs. Every network reply
 * comes back through onSuccess, which branches on the reply's class. Save checks the form, sends
 * all fields with the chosen region codes, and closes the screen when the server reports success.
 */
package com.evnetro.project.Activity.Information.Dress;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.TDevice;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//设置收货地址
@EnableDragToClose()
public class DressDetailActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back;
    private EditText name, phone, detail_adress;
    private TextView title;
    private TextView save, adress_text;
    private LinearLayout adress_L;
    private RelativeLayout check_L;
    private ImageView checkimage;
    /**
     * Address detail loaded in edit mode. Its id is sent with a save, and it stays null until the
     * detail reply arrives.
     */
    private PlaceBean placeBean;
    private UpdatePasswordBean updatePasswordBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adressdetail;
    }

    /**
     * Default-address flag. The check_L row toggles it, a loaded detail sets it, and save sends it
     * as text.
     */
    private boolean check = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_L:
                // The icon and the flag always change together, so what the user sees is what save
                // sends.
                if (check) {
                    checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.uncheckmark));
                    check = false;
                } else {
                    checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.checkmark));
                    check = true;
                }
                break;
            case R.id.dressback:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.save:
                // Disabled to stop double submission while a request is pending. Every early exit
                // below re-enables it, as do onError and a failed save reply.
                save.setEnabled(false);
                Map<String, String> map = new HashMap<>();
                map.put("address", detail_adress.getText().toString());
                map.put("cityName", cityName);
                map.put("cityCode", cityCode);
                map.put("districtCode", districtCode);
                map.put("districtName", districtName);
                map.put("name", name.getText().toString());
                // Concatenating the boolean gives the text "true" or "false".
                map.put("hasDefault", check + "");
                map.put("phone", phone.getText().toString());
                map.put("provinceCode", provinceCode);
                map.put("provinceName", provinceName);
                // In edit mode, a save tapped before the detail reply arrives sends nothing and
                // the button is re-enabled, so the user can retry once the address has loaded.
                if (getIntent().getExtras().getInt("type", 1) != 1) {
                    if (placeBean == null) {
                        save.setEnabled(true);
                        break;
                    }
                    map.put("addressId", placeBean.getData().getAddressId() + "");
                }
                // Checks run in this order and stop at the first failure, each with its own
                // message: name, phone, region label, detail address, then phone format.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Tool.ShowToast(DressDetailActivity.this, getResources().getString(R.string.placeedit_name_text));
                    save.setEnabled(true);
                } else if (TextUtils.isEmpty(phone.getText().toString())) {
                    Tool.ShowToast(DressDetailActivity.this, getResources().getString(R.string.placeedit_lianxi_text));
                    save.setEnabled(true);
                } else if (TextUtils.isEmpty(adress_text.getText().toString())) {
                    Tool.ShowToast(DressDetailActivity.this, getResources().getString(R.string.placeedit_diqu_text));
                    save.setEnabled(true);
                } else if (TextUtils.isEmpty(detail_adress.getText().toString())) {
                    Tool.ShowToast(DressDetailActivity.this, getResources().getString(R.string.placeedit_detail_text));
                    save.setEnabled(true);
                } else if (phone.getText().toString().length() == 11) {
                    if (!TDevice.isMobileNO1(phone.getText().toString())){
                        Tool.ShowToast(this, getResources().getString(R.string.placeedit_phone_text));
                        save.setEnabled(true);
                    }else {
                        // The reply comes back to onSuccess as UpdatePasswordBean, or to onError.
                        NetWorkUtil.SaveAdress(DressDetailActivity.this, map, this);
                    }

                } else {
                    Tool.ShowToast(DressDetailActivity.this, getResources().getString(R.string.placeedit_phone_text));
                    save.setEnabled(true);
                }

                break;
            case R.id.adress_L:
                TDevice.hideSoftKeyboard(adress_L);
                // index counts area replies, so the picker opens only after every province's
                // cities and districts have arrived. With 34 provinces, for example, taps do
                // nothing until index reaches 34.
                if (!options1Items.isEmpty() && index == options1Items.size()) {
                    showPickerView();
                }
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        back = findViewById(R.id.dressback);
        back.setOnClickListener(this);
        title = findViewById(R.id.dresstitle);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        adress_text = findViewById(R.id.adress_text);
        detail_adress = findViewById(R.id.detail_adress);
        save = findViewById(R.id.save);
        save.setTextColor(getResources().getColor(R.color.color12));
        adress_L = findViewById(R.id.adress_L);
        check_L = findViewById(R.id.check_L);
        checkimage = findViewById(R.id.checkimage);
        save.setOnClickListener(this);
        check_L.setOnClickListener(this);
        adress_L.setOnClickListener(this);
        // Type 1 only sets the "add" title. Any other type switches to the "update" title and
        // fetches that address's detail.
        if (getIntent().getExtras().getInt("type", 1) == 1) {
            title.setText(getResources().getString(R.string.addnewadress_text));
        } else {
            title.setText(getResources().getString(R.string.updateadress_text));
            NetWorkUtil.GetAdressDetail(DressDetailActivity.this, getIntent().getExtras().getInt("id", 0), this);
        }
        // Always runs, in both modes. The province reply starts the chain of area requests.
        NetWorkUtil.GetAdressProvice(DressDetailActivity.this, this);

    }

    //选择地址
    private OptionsPickerView pvOptions;
    /**
     * options1Items holds the provinces, options2Items.get(i) holds province i's cities, and
     * options3Items.get(i).get(j) holds the districts of city j. Each area reply is appended in
     * province order, which keeps all three aligned by index.
     */
    private List<CityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityBean>>> options3Items = new ArrayList<>();
    private ProviceBean proviceBean;
    private AreaBean areaBean;
    /**
     * Region values stay null until the picker or a loaded detail sets them. They are the region
     * fields a save sends.
     */
    private String cityCode, cityName, districtCode, districtName;
    private String provinceName, provinceCode;
    /**
     * The last picker selection, used to preselect the wheels when the picker is opened again.
     */
    private int select1 = 0, select2 = 0, select3 = 0;

    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                select1 = options1;
                select2 = option2;
                select3 = options3;

                // The three positions index the same lists given to setPicker, so names and codes
                // come from exactly the rows the user saw. Numeric ids become strings by
                // concatenation.
                provinceName = options1Items.get(options1).getValue();
                provinceCode = options1Items.get(options1).getId() + "";
                cityName = options2Items.get(options1).get(option2).getValue();
                cityCode = options2Items.get(options1).get(option2).getId() + "";
                districtName = options3Items.get(options1).get(option2).get(options3).getValue();
                districtCode = options3Items.get(options1).get(option2).get(options3).getId() + "";

                // The validation step only needs this label to be non-empty.
                adress_text.setText(provinceName + " " + cityName + " " + districtName);

            }
        })

                .setTitleText(getResources().getString(R.string.city_choice_text))
                .setTextColorCenter(getResources().getColor(R.color.color1)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.color3))
                .setSubmitColor(getResources().getColor(R.color.color12)) //确定按钮文字颜色
                .setDividerColor(getResources().getColor(R.color.appyellewcolor))
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        // Picks up the previous choice; on the first opening it is 0, 0, 0.
        pvOptions.setSelectOptions(select1, select2, select3);
        pvOptions.show();
    }

    /**
     * Number of area replies handled so far. It is also the position of the next province to
     * request.
     */
    private int index;

    @Override
    public void onSuccess(Object object) {
        // Each province becomes a CityBean, with its area code as id and its name as value.
        if (object instanceof ProviceBean) {
            proviceBean = (ProviceBean) object;
            for (int i = 0; i < proviceBean.getData().size(); i++) {
                CityBean cityBean = new CityBean();
                cityBean.setId(proviceBean.getData().get(i).getAreaCode());
                cityBean.setValue(proviceBean.getData().get(i).getAreaName());
                options1Items.add(cityBean);
            }
            // Only the first province is requested here. Each later one is requested from the
            // AreaBean branch after the previous reply, so replies arrive in province order.
            NetWorkUtil.GetAdressArea(DressDetailActivity.this, options1Items.get(0).getId() + "", this);
        }
        if (object instanceof AreaBean) {
            areaBean = (AreaBean) object;
            ArrayList<CityBean> city = new ArrayList<>();
            ArrayList<ArrayList<CityBean>> area = new ArrayList<>();
            // A province with no cities gets one blank placeholder city holding one blank
            // district, and a city with no districts gets one blank district. Every picker column
            // then has at least one row, so the lookups in onOptionsSelect stay in range.
            if (areaBean.getData().size() > 0) {
                for (int i = 0; i < areaBean.getData().size(); i++) {
                    //城市
                    CityBean cityBean = new CityBean();
                    cityBean.setId(areaBean.getData().get(i).getAreaCode());
                    cityBean.setValue(areaBean.getData().get(i).getAreaName());
                    city.add(cityBean);
                    //区域
                    ArrayList<CityBean> area_children = new ArrayList<>();
                    if (areaBean.getData().get(i).getChildren().size() > 0) {
                        for (int j = 0; j < areaBean.getData().get(i).getChildren().size(); j++) {
                            CityBean cityBean_children = new CityBean();
                            cityBean_children.setId(areaBean.getData().get(i).getChildren().get(j).getAreaCode());
                            cityBean_children.setValue(areaBean.getData().get(i).getChildren().get(j).getAreaName());
                            area_children.add(cityBean_children);
                        }
                    } else {
                        CityBean cityBean_children = new CityBean();
                        cityBean_children.setId(0);
                        cityBean_children.setValue("");
                        area_children.add(cityBean_children);
                    }
                    area.add(area_children);
                }

            } else {
                CityBean cityBean = new CityBean();
                cityBean.setId(0);
                cityBean.setValue("");
                city.add(cityBean);
                ArrayList<CityBean> area_children = new ArrayList<>();
                CityBean cityBean_children = new CityBean();
                cityBean_children.setId(0);
                cityBean_children.setValue("");
                area_children.add(cityBean_children);
                area.add(area_children);
            }
            // Appended at position index, which is the position of the province this reply belongs
            // to.
            options2Items.add(city);
            options3Items.add(area);

            // With 3 provinces, for example, replies 1 and 2 trigger requests for provinces 1 and
            // 2. The third reply brings index to 3, ends the chain and lets the picker open.
            index++;
            if (index < options1Items.size()) {
                NetWorkUtil.GetAdressArea(DressDetailActivity.this, options1Items.get(index).getId() + "", this);
            }

        }
        // Save reply: success closes the screen, otherwise the button is re-enabled for a retry.
        if (object instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) object;
            if (updatePasswordBean.isSuccess()) {
                finish();
            } else {
                save.setEnabled(true);
            }

        }

        if (object instanceof PlaceBean) {
            placeBean = (PlaceBean) object;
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
            // Flag and icon are both taken from the server's value, so a save without touching the
            // row keeps it.
            if (placeBean.getData().isHasDefault()) {
                check = true;
                checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.checkmark));
            } else {
                check = false;
                checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.uncheckmark));
            }
        }
    }

    @Override
    public void onError(String error) {
        Tool.ShowToast(this, error);
        save.setEnabled(true);
    }

    @Override
    public void closeRefresh() {

    }
}
