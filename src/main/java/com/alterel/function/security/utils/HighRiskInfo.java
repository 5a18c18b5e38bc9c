/*
 * Parcelable record for one risky file or package found by a scan, filled through setters and sent
 * across processes. writeToParcel writes twelve values in a fixed order, and the CREATOR's reader
 * has to mirror that order value for value. The version ranges, signature, CVE, risk level, srs id
 * and extra live only in memory: writeToParcel does not write them, though toString prints most of
 * them.
 */
package com.alterel.function.security.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class HighRiskInfo implements Parcelable {
	String sha1;
	String filePath;
	String fileName;
	String version;
	String description;
	String digest;
	String packageName = null;
	/**
	 * Stays true until setSafe says otherwise; it is written to the parcel as an int.
	 */
	boolean safe = true;
	public void setDigest(String digest) {
		// A null digest is stored as an empty string, so digest is null only if this setter is
		// never called.
		if (digest == null) {
			this.digest = "";
			return;
		}
		this.digest = digest;
	}

	public HighRiskInfo(){
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(sha1);
		out.writeString(filePath);
		out.writeString(fileName);
		out.writeString(version);
		out.writeString(description);
		out.writeString(digest);
		out.writeString(packageName);
		// safe is encoded as 1 for true and 0 for false, and the reader has to decode it the same
		// way.
		out.writeInt(safe?1:0);
		// These four are written as repairType, repairUrl, riskName, url, which is not the order
		// in which the fields are declared.
		out.writeString(repairType);
		out.writeString(repairUrl);
		out.writeString(riskName);
		out.writeString(url);
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSafe(boolean safe) {
		this.safe = safe;
	}

	public void setSha1(String sha1) {
		this.sha1 = sha1;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	/**
	 * HighRiskInfoCreator must read fields in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<HighRiskInfo> CREATOR = new HighRiskInfoCreator();

	/**
	 * Zero and null are the defaults for values that were never set; no method in this class
	 * assigns these fields.
	 */
	int appMinVersionCode = 0;
	int appMaxVersionCode = 0;
	int sysMinVersion = 0;
	int sysMaxVersion = 0;
	String sign = null;
	String cve = null;
	int riskLevel = 0;
	String riskName = null;
	String url = null;
	String repairType = null;
	int srsId = 0;
	String repairUrl = null;

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setRepairType(String repairType) {
		this.repairType = repairType;
	}

	public void setRepairUrl(String repairUrl) {
		this.repairUrl = repairUrl;
	}

  String extra = null;

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
	builder.append("\nHighRisk : ").append(packageName).append(" DIGEST=").append(digest);
    builder.append("\n   ").append("CVE        : ").append(cve);
    builder.append("\n   ").append("RISK NAME  : ").append(riskName);
    builder.append("\n   ").append("RISK LEVEL : ").append(riskLevel);
    builder.append("\n   ").append("REPIRE TYPE: ").append(repairType);
    builder.append("\n   ").append("REPIRE URL : ").append(repairUrl);
    // Ranges print the maximum first, so a range of 10 to 30 shows as "30-10".
    builder.append("\n   ").append("APPVERSION : ").append(appMaxVersionCode).append("-").append(appMinVersionCode);
    builder.append("\n   ").append("SYSVERSION : ").append(sysMaxVersion).append("-").append(sysMinVersion);
    builder.append("\n   ").append("SIGN       : ").append(sign);
    builder.append("\n   ").append("URL        : ").append(url);
    builder.append("\n   ").append("SRSID      : ").append(srsId);

    return builder.toString();
  }
}
