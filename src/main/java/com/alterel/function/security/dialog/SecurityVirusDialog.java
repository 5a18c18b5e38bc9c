/*
 * Builds and shows the detail dialog for one flagged APK in one of four styles.
 * showVirusDialogInternal first checks that the result carries data matching the style, and
 * returns without showing anything otherwise. It then fills a header with the app icon, title and
 * subtitle, a scrolling body with the virus name and a list of effects, and an optional trust row.
 * The style decides the icon source, which is either the installed APK path or the SD card APK
 * path. It also decides which body fields appear and whether a cancel button is added. Clicks
 * reach listener classes that hold the ApkActionListener and the result.
 */
package com.alterel.function.security.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.function.security.virus.ApkSignatureChecker;
import com.alterel.function.security.data.DataInterface$IAdwareData;
import com.alterel.function.security.data.DataInterface$IPaymentData;
import com.alterel.function.security.data.DataInterface$IVirusData;
import com.alterel.function.security.data.IApkResult;
import com.alterel.function.security.model.ScanMalApkModel;
import com.alterel.function.security.monitor.ScrollHeightLimiter;
import com.alterel.ui.widget.AlertDialogBuilder;
import com.alterel.ui.widget.MyAlertDialog;
import com.alterel.util.DeviceUtils2;

public class SecurityVirusDialog extends BaseDialog {

    public SecurityVirusDialog(Context context) {
        super(context);
    }

    /**
     * View.setAlpha needs API 11; the caller only calls this when SDK_INT is above 14.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setViewAlpha(TextView textView, float alpha) {
        textView.setAlpha(alpha);
    }

    /**
     * Always loads the real app icon, because it passes disableThumb as false.
     */
    public void showVirusDialog(final ScanMalApkModel result,
            final ApkActionListener listener,
            final Style dialogStyle) {
        showVirusDialogInternal(result, listener, dialogStyle, false);
    }

    /**
     * With disableThumb true, the default bitmap is shown instead of loading the app icon, unless
     * the override below applies.
     */
    public void showVirusDialogInternal(final ScanMalApkModel result,
            final ApkActionListener listener,
            final Style dialogStyle, boolean disableThumb) {
        // Risk-type entries always load the real icon.
        if (null != result && null != result.getApkResult()
                && null != result.getApkResult().getVirusData()
                && ApkSignatureChecker.isRiskSignature(result.getApkResult().getVirusData().getVirusName())) {
            disableThumb = false;
        }
        // Without a result, an APK result or a style, nothing is shown.
        if (null == result || null == result.getApkResult() || null == dialogStyle) {
            return;
        }
        IApkResult apk = result.getApkResult();
        DataInterface$IVirusData virusData = apk.getVirusData();
        DataInterface$IAdwareData adwareData = apk.getAdwareData();
        DataInterface$IPaymentData paymentData = apk.getPaymentData();
        // Each style needs both its data object and the matching flag. For example, Adware with
        // isAdware false, or with null adware data, returns without showing. This check is what
        // lets the later switches use virusData, adwareData or paymentData without null checks.
        switch (dialogStyle) {
            case Virus:
                if (null == virusData || !apk.isVirus()) {
                    return;
                }
                break;
            case SDVirus:
                if (null == virusData || !apk.isVirus()) {
                    return;
                }
                break;
            case Adware:
                if (null == adwareData || !apk.isAdware()) {
                    return;
                }
                break;
            case Payment:
                if (null == paymentData || !apk.isPayment()) {
                    return;
                }
                break;
        }
        View contentView = inflateLayout(R.layout.security_virus_dialog_layout);

        // The header (including the app icon, app name and subtitle) of the dialog.
        View header = contentView.findViewById(R.id.header);
        final ImageView appIcon = (ImageView) contentView.findViewById(R.id.icon); // App icon.
        TextView appName = (TextView) contentView.findViewById(R.id.title); // App name.
        TextView appFileSize = (TextView) contentView.findViewById(R.id.subtitle); // Subtitle.

        // The body of the dialog, there is a scroll view displaying the virus name and introduction
        // and two text views (view details and trust buttons) at the bottom of the dialog.
        ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
        TextView virNameTitle = (TextView) contentView.findViewById(R.id.virusNameTitle); // The virus name title.
        final TextView virName = (TextView) contentView.findViewById(R.id.virusName); // The virus name.
        TextView virDescribe = (TextView) contentView.findViewById(R.id.threadTitle); // The threat title.
        LinearLayout virEffect = (LinearLayout) contentView.findViewById(R.id.thread); // The virus effect.

        TextView viewDetails = (TextView) contentView.findViewById(R.id.tips1); // The view details at the bottom of the virus dialog.
        // The details link starts hidden.
        viewDetails.setVisibility(View.GONE);
        TextView trust = (TextView) contentView.findViewById(R.id.trust);

        // The risk look applies whenever virus data carries a risk signature, whatever the style.
        // It changes the header background and the two section titles.
        if (null != virusData
                && ApkSignatureChecker.isRiskSignature(result.getApkResult().getVirusData().getVirusName())) {
            header.setBackgroundResource(R.drawable.dialog_title_bg_risk);
            virNameTitle.setText(R.string.vs_dialog_antiy_title);
            virDescribe.setText(R.string.vs_dialog_antiy_effect);
            virNameTitle.setTextColor(Color.BLACK);
            virDescribe.setTextColor(Color.BLACK);
        }

        // Only devices above SDK 14 dim the subtitle, which keeps the call within setAlpha's API
        // range.
        if (android.os.Build.VERSION.SDK_INT > 14) {
            setViewAlpha(appFileSize, 0.75f);
        }

        final String md5 = apk.getMd5();
        final String apkPath = apk.getApkPath();
        // Adware and Virus load the icon from the installed APK path, while Payment and SDVirus
        // load it from the SD card path. An empty path leaves the layout's own image in place.
        switch (dialogStyle) {
            case Adware:
            case Virus:
                if (!TextUtils.isEmpty(apkPath)) {
                    if (disableThumb) {
                        appIcon.setImageBitmap(BitmapLoader.getInstance().getDefaultBitmap());
                    } else {
                        BitmapLoader.getInstance().loadIcon(appIcon, apkPath, BitmapLoader.TaskType.INSTALLED_APK, null);
                    }
                }
                break;
            case Payment:
            case SDVirus:
                String apkSdPath = apk.getSdApkPath();
                if (!TextUtils.isEmpty(apkSdPath)) {
                    if (disableThumb) {
                        appIcon.setImageBitmap(BitmapLoader.getInstance().getDefaultBitmap());
                    } else {
                        BitmapLoader.getInstance().loadIcon(appIcon, apkSdPath, BitmapLoader.TaskType.UNINSTLLED_APK, null);
                    }
                }
                break;
            default:
                break;
        }
        appName.setText(result.getTitle());
        appFileSize.setText(result.getSubtitle());

        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // A new ScrollHeightLimiter is registered on the scroll view's tree for global layout
        // passes each time a dialog is built.
        vto.addOnGlobalLayoutListener(new ScrollHeightLimiter(this, scrollView));

        String desc = null;

        // Adware and Payment hide the virus name rows and use a generic effect title. Virus and
        // SDVirus show the name only when it is non-empty, and keep the title set earlier, which
        // is the risk title when that applied.
        switch (dialogStyle) {
            case Adware:
            case Payment:
                virName.setVisibility(View.GONE);
                virNameTitle.setVisibility(View.GONE);
                virDescribe.setText(activity
                        .getString(R.string.vs_dialog_effect));
                if (dialogStyle == Style.Adware) {
                    desc = adwareData.getDescription();
                } else {
                    desc = paymentData.getDescription();
                }
                break;
            case SDVirus:
            case Virus:
                String vName = virusData.getVirusName();
                if (!TextUtils.isEmpty(vName)) {
                    virNameTitle.setVisibility(View.VISIBLE);
                    virName.setVisibility(View.VISIBLE);
                    virName.setText(vName);
                } else {
                    virNameTitle.setVisibility(View.GONE);
                    virName.setVisibility(View.GONE);
                }
                desc = virusData.getDescription();
                break;
        }

        // Hide the trust button when the item can't be trusted.
        if (!result.isTrustable()) {
            View separateLine = contentView.findViewById(R.id.separateLine2);
            separateLine.setVisibility(View.GONE);
            trust.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            virDescribe.setVisibility(View.VISIBLE);
            virEffect.setVisibility(View.VISIBLE);
            // Each semicolon-separated piece becomes its own gray line. String.split drops
            // trailing empty pieces but keeps leading ones, so "a;b;" gives two lines and ";a"
            // gives an empty line followed by "a".
            String[] effects = desc.split(";");
            for (String effect : effects) {
                TextView tv = new TextView(activity);
                tv.setTextSize(14);
                tv.setText(effect);

                // Each line gets 2dp of bottom padding, converted to pixels for this device.
                int pading = DeviceUtils2.dipToPx(activity, 2);
                tv.setPadding(0, 0, 0, pading);
                tv.setTextColor(Color.rgb(0x66, 0x66, 0x66));
                virEffect.addView(tv);
            }
        } else {
            virDescribe.setVisibility(View.GONE);
            virEffect.setVisibility(View.GONE);
        }

        viewDetails.setOnClickListener(new LinkClickListener(this, md5, apkPath));

        AlertDialogBuilder builder = createAlertBuilder(contentView);
        // Virus gets no negative button and shows only the action button. The other three styles
        // add a cancel button handled by DismissClickListener.
        switch (dialogStyle) {
            case Adware:
            case Payment:
            case SDVirus:
                builder.setNegativeButton(activity.getString(R.string.security_dialog_button_text_cancel), new DismissClickListener(this));
                break;
        }
        // The action button's label comes from the result, and the click goes to
        // ApkActionClickListener with the listener and the result.
        builder.setPositiveButton(result.getActionText(), new ApkActionClickListener(this, listener, result));
        final MyAlertDialog myAlertDialog = builder.create();
        myAlertDialog.setCanceledOnTouchOutside(true);

        // The trust handler is attached only when the row is visible, and it receives the created
        // dialog.
        if (result.isTrustable()) {
            trust.setOnClickListener(new ApkConfirmClickListener(this, listener, result, myAlertDialog));
        }

        // Unlike ScanResultDialog, this does not check whether the Activity is finishing before
        // showing.
        myAlertDialog.show();
    }

    /**
     * Chooses which data a dialog requires and how it is laid out; SDVirus and Payment read the
     * APK from its SD card path.
     */
    public static enum Style {
        Virus,
        SDVirus, // Uninstalled Virus
        Adware,
        Payment, // Payment Security
    }
}
