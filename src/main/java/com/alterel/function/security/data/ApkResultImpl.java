/*
 * Scan result for one APK: plain fields set by ApkResultCreator or the caller, risk checks built
 * on them, and Parcel writing in the order ApkResultCreator reads. The checks take two paths.
 * isRisky, hasVirus and isVirus read the virus data. isRiskSignature and isAdwareFlagged decode
 * the signature string through a RiskProviderImpl that is created on first use and then kept.
 */
package com.alterel.function.security.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.alterel.function.security.config.SecurityFeatureFlags;
import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;

public class ApkResultImpl implements IApkResult{

    /**
     * Matched as substrings of the lowercased virus name, so a keyword only counts when it sits
     * between dots.
     */
    private static final String[] riskKeywords = new String[]{ ".riskware.", ".hacktool." };

    protected boolean enabled = true;
    public String filePath = "";
    public String label = "";
    private String decodedPath = "";
    public String md5 = "";
    public String signature = "";
    // Package name, APK file on storage and signature digest (MD5 of the signing certificate).
    public String packageName = "";
    public String apkPath = "";
    public String certSignature = "";
    public VirusDataImpl virusData;
    public AdwareDataImpl adwareData;
    public PaymentDataImpl paymentData;

    /**
     * Built once by initProvider from signature; null until the first flag query.
     */
    protected RiskProvider riskProvider;

    private byte[] lock = new byte[0];

    public ApkResultImpl() {
    }

    @Override
    public boolean isRisky() {
        return isRiskyApk(false);
    }

    /**
     * Returns false if the feature flag is on, if there is no virus data or it is not a virus, or
     * if the name is empty. Otherwise the name is lowercased and searched for a keyword. Example:
     * "Android.RiskWare.Foo" becomes "android.riskware.foo" and matches ".riskware.";
     * "RiskWare.Foo" has no leading dot and returns false.
     */
    public boolean isRiskyApk(boolean asDefaultIfExceptionOccurred){

        if( SecurityFeatureFlags.isEnabled() ){
            return false;
        }

        DataInterface$IVirusData virusRes = getVirusData();
        if( virusRes == null || !virusRes.isVirus() ){
            return false;
        }

        String riskName = virusRes.getName();
        if( TextUtils.isEmpty( riskName ) ){
            return false;
        }

        riskName = riskName.toLowerCase();
        for( int i = 0; i < riskKeywords.length; i++ ){
            if( riskName.contains( riskKeywords[ i ] ) ){
                // ensureAppContext as written returns false in every case, so a keyword match
                // returns true whatever the argument.
                return !ensureAppContext( asDefaultIfExceptionOccurred );
            }
        }

        return false;
    }

    @Override
    public boolean hasVirus() {
        DataInterface$IVirusData virusRes = getVirusData();
        return (virusRes != null && virusRes.isVirus());
    }

    @Override
    public boolean isRiskSignature() {
        // True only when bits 128 and 136 are set, bit 138 is clear, and the 6-bit value from bits
        // 129 to 134 is nonzero. An empty signature gives null flags and therefore false.
        RiskFlags flags = getRiskFlags();
        return (flags!=null) && flags.isFlag128() && (flags.getFlagValue() > 0)
                && !flags.isFlag138() && flags.isFlag136();
    }

    @Override
    public boolean isAdwareFlagged() {
        ApkRiskFlags apkFlags = getApkRiskFlags();
        // Both hex bits 232 and 233 must be set; an empty signature gives null flags and false.
        return (apkFlags != null) && (apkFlags.isFlag232() ? apkFlags.isFlag233() : false);
    }

    @Override
    public String getFilePath()
    {
        return filePath;
    }

    @Override
    public String getDecodedPath(){
        // Computed lazily and kept once non-empty. An exception from the label lookup falls back
        // to the raw filePath, and an empty filePath leaves the stored empty string.
        if(!TextUtils.isEmpty(filePath) && TextUtils.isEmpty(decodedPath)) {
            try {
                decodedPath = PackageUtils.getAppLabel(filePath);
            }
            catch(Exception e){
                decodedPath = filePath;
            }
        }
        return decodedPath;
    }

    @Override
    public String getLabel()
    {
        return label;
    }

    @Override
    public String getMd5()
    {
        return md5;
    }

    @Override
    public DataInterface$IVirusData getVirusData()
    {
        return virusData;
    }

    public RiskFlags getRiskFlags()
    {
        initProvider();
        return riskProvider.getRiskFlags();
    }

    @Override
    public DataInterface$IAdwareData getAdwareData()
    {
        return adwareData;
    }

    public ApkRiskFlags getApkRiskFlags()
    {
        initProvider();
        return riskProvider.getApkRiskFlags();
    }

    @Override
    public DataInterface$IPaymentData getPaymentData()
    {
        return paymentData;
    }

    @Override
    public boolean isVirus() {
        return hasVirus();
    }

    @Override
    public boolean isAdware() {
        DataInterface$IAdwareData adware = getAdwareData();
        // All three must hold: adware data present, a non-empty name from getName, and both apk
        // risk flags set.
        return adware != null && !TextUtils.isEmpty(adware.getName()) && isAdwareFlagged();
    }

    @Override
    public boolean isPayment() {
        DataInterface$IPaymentData payment = getPaymentData();
        return payment != null && !TextUtils.isEmpty(payment.getName());
    }

    @Override
    public String getApkPath() {
        return filePath;
    }

    @Override
    public String getSdApkPath() {
        return apkPath;
    }

    @Override
    public ApkInfo getInfo() {
        return new ApkInfo(packageName, certSignature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        // Order must match ApkResultCreator.readApkResult: seven strings, then the virus, adware
        // and payment blocks, with writeNullable writing a 0 marker for a null block.
        out.writeString(this.filePath);
        out.writeString(this.label);
        out.writeString(this.md5);
        out.writeString(this.signature);
        out.writeString(this.packageName);
        out.writeString(this.apkPath);
        out.writeString(this.certSignature);
        VirusDataImpl.writeNullable(this.virusData, out, flags);
        AdwareDataImpl.writeNullable(this.adwareData, out, flags);
        PaymentDataImpl.writeNullable(this.paymentData, out, flags);
    }

    @Override
    public boolean equals(Object object) {

      if (object instanceof ApkResultImpl) {

        ApkResultImpl apkResult = (ApkResultImpl)object;
        // Calls getDecodedPath on both sides, which may run the lazy label lookup; objects of
        // other types fall back to Object identity.
        return this.filePath.equals(apkResult.filePath) &&
               this.getDecodedPath().equals(apkResult.getDecodedPath()) &&
               this.md5.equals(apkResult.md5) &&
               this.label.equals(apkResult.label);
      }
      else {
        return super.equals(object);
      }
    }

    @Override
    public String toString() {
      return filePath + ";" + label + ";" + getDecodedPath() + ";" + md5 +
             ";" + signature + ";";
    }

    private void initProvider() {
        // The lock lets only one thread create the provider. signature is read only at this point,
        // so it must be set before the first flag query.
        synchronized (lock) {
            if (riskProvider == null) {
                riskProvider = new RiskProviderImpl(signature);
            }
        }
    }

    private boolean ensureAppContext( boolean asDefaultIfExceptionOccurred ){
        try {
            MoSecurityApplication.getInstance().getApplicationContext();
        }
        catch (Exception e){
        }

        return false;
    }

}
