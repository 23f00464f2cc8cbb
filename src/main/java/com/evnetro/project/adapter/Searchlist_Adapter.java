/*
 * Lists search results as strings and colors every case-insensitive occurrence of the current
 * keyword, which is read from PersonChoiceNameActivity.Keyword at bind time. Row taps go to the
 * child-click listener.
 */
package com.evnetro.project.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.PersonInformation.PersonChoiceNameActivity;
import com.evnetro.project.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Searchlist_Adapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public Searchlist_Adapter() {
        super(R.layout.item_searchername);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = (TextView) helper.getView(R.id.item_searchtext);
        textView.setText(matcherSearchTitle(mContext.getResources().getColor(R.color.color51), item, PersonChoiceNameActivity.Keyword));
        helper.addOnClickListener(R.id.item_search_L);
    }

    /**
     * Matches on lowercased copies but sets spans on the original text, so its case is kept. For
     * example, text "Anna" with keyword "an" gives one non-overlapping match at 0..2, which colors
     * "An". An empty keyword yields only zero-length matches, so nothing is colored. A null text
     * or keyword throws NullPointerException.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {

        String lowerText = text.toLowerCase();
        String word = keyword.toLowerCase();
        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(word));
        Matcher matcher = pattern.matcher(lowerText);
        SpannableString ss = new SpannableString(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
