/*
 * Shows a description that may begin with a colored tag. The text up to the first ']' goes into a
 * tag TextView on the left, and the last part goes into the description TextView to its right. The
 * tag is used only when the red or yellow flag was set before setText(String); otherwise the whole
 * text becomes the description and the tag is hidden.
 */
package com.alterel.function.security.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;

public class SubDescriptionTextView extends RelativeLayout {
  /**
   * Red takes precedence when both flags are set; each flag affects only later setText(String)
   * calls.
   */
  private boolean yellowBackground, redBackground;
  private TextView tVTag;
  private TextView tVDes;

  public SubDescriptionTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    // createTextView builds a new TextView on every call; the field's current value is not used.
    tVTag = this.createTextView(tVTag);
    tVDes = this.createTextView(tVDes);
    // The tag needs an id so that the description can be laid out RIGHT_OF it.
    tVTag.setId(R.id.security_trust_app_empty_tv);
    tVTag.setBackgroundColor(Color.RED);
    tVTag.setTextColor(getContext().getResources().getColor(R.color.white));
    tVDes.setTextColor(getContext().getResources().getColor(R.color.security_scan_result_subdesc_color));
    // The tag stays hidden until setText finds one in the text.
    tVTag.setVisibility(View.GONE);
    addView(tVTag);
    addView(tVDes);
    RelativeLayout.LayoutParams desLayout = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    desLayout.addRule(RelativeLayout.RIGHT_OF, tVTag.getId());
    desLayout.addRule(RelativeLayout.CENTER_VERTICAL);
    tVDes.setLayoutParams(desLayout);
  }

  /**
   * Both views share this styling: 12 sp, at most two lines, and an ellipsis at the end when the
   * text is cut.
   */
  private TextView createTextView(TextView tView) {
    tView = new TextView(this.getContext());
    tView.setEllipsize(TextUtils.TruncateAt.END);
    tView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    tView.setMaxLines(2);
    tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

    return tView;
  }

  public void setTextColor(int color) {
    if (null != tVDes) {
      tVDes.setTextColor(color);
    }
  }

  public void setRedBackground(boolean red) {
    redBackground = red;
  }

  public void setYellowBackground(boolean yellow) {
    yellowBackground = yellow;
  }

  /**
   * Spannable text always goes to the description alone and hides any tag shown earlier.
   */
  public void setText(SpannableString text) {
    if (null != tVDes) {
      if (null != tVTag) {
        tVTag.setVisibility(View.GONE);
      }
      tVDes.setText(text);
    }
  }

  /**
   * 先判断text中是否存在']'标记,如果存在,显示前段文字为Tag, 后段文字为Des
   */
  public void setText(String text) {
    // Null or empty text is ignored and leaves both views as they were.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    String[] array = null;
    //如果文本包含“]”字符的，在ui上显示文本前面标签样式的文本块
    //根据标记redBackground为true,则文本块为红色块
    if (text.contains("]") && redBackground) {
      // For example, "[Risk]Details here" splits into "[Risk" and "Details here", and the tag gets
      // "[Risk]" with its bracket restored. With several ']' only the first and last pieces are
      // shown. "Tag]" yields a single piece, so the description keeps its earlier text, and "]abc"
      // has an empty first piece, so the tag keeps its earlier visibility.
      array = text.split("]");
      if (array != null) {
        if ((array.length > 0) && !TextUtils.isEmpty(array[0]) && (null != tVTag)) {
          tVTag.setVisibility(View.VISIBLE);
          tVTag.setText(array[0] + "]");
        }
        if ((array.length > 1) && !TextUtils.isEmpty(array[array.length - 1]) && (null != tVDes)) {
          tVDes.setText(array[array.length - 1]);
        }

      }
      //如果文本包含“]”字符的，在ui上显示文本前面标签样式的文本块
      //根据标记yellowBackground为true,则文本块为黄色块
    } else if (text.contains("]") && yellowBackground) {
      // The yellow color is set on the tag view itself and stays for later calls, including later
      // red ones.
      tVTag.setBackgroundColor(Color.parseColor("#c49e31"));
      array = text.split("]");
      if (array != null) {
        if ((array.length > 0) && !TextUtils.isEmpty(array[0]) && (null != tVTag)) {
          tVTag.setVisibility(View.VISIBLE);
          tVTag.setText(array[0] + "]");
        }
        if ((array.length > 1) && !TextUtils.isEmpty(array[array.length - 1]) && (null != tVDes)) {
          tVDes.setText(array[array.length - 1]);
        }

      }
    } else {
      // With no ']' or with neither flag set, the tag is hidden and the whole text becomes the
      // description.
      if (null != tVTag) {
        tVTag.setVisibility(View.GONE);
      }
      if (null != tVDes) {
        tVDes.setText(text);
      }
    }
  }
}
