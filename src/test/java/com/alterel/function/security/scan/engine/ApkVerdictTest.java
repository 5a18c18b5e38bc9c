/*
 * Checks how ApkVerdict judges packages registered with Robolectric's shadow package manager, and
 * bare files, against the shipped virus library and against an updated one. Each test builds a
 * small zip in the cache directory with makeApk and registers it with install under a chosen
 * certificate. It then calls ApkVerdict.ofInstalled or ofFile and inspects signature, md5, apkPath
 * and the matched entry. The updated-library test writes its file, deletes it again and checks
 * that the shipped entries apply once more, so later tests see the shipped library.
 */
package com.alterel.function.security.scan.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.alterel.function.security.data.ApkRiskFlags;
import com.alterel.function.security.data.RiskFlags;
import com.alterel.function.security.data.RiskProviderImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The engine's verdict on test-made APKs, decided by the virus library shipped in
 * src/main/resources (its EICAR-style test entries) or by an updated library in files/lib/antiy.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkVerdictTest {

    /** Certificate bytes whose MD5 the shipped library lists as a virus signature. */
    private static final String EICAR_CERT = "EICAR-TEST-SIGNATURE";
    /** Certificate bytes whose MD5 the shipped library lists as a trusted publisher. */
    private static final String TRUSTED_CERT = "EICAR-TEST-TRUSTED-PUBLISHER";
    /**
     * Written as a whole file by apkFileOnStorageIsJudgedByItsMd5, not wrapped in a zip, so the
     * library can match only these exact bytes by their file MD5.
     */
    private static final String EICAR_FILE =
            "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    /**
     * The Robolectric application, fetched again for each test by setUp; its cache directory holds
     * the test APKs and its package manager holds the installed packages.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void installedApkSignedWithTheTestCertificateIsAVirus() throws Exception {
        // Only the certificate separates this case from the clean one. The signature is built from
        // the hex of the ASCII bytes, and the verdict's signature is the MD5 of those same bytes,
        // which the library lists as a virus.
        install("com.example.signed", makeApk("signed.apk", "signed"), EICAR_CERT);

        ApkVerdict verdict = ApkVerdict.ofInstalled(context, "com.example.signed");

        assertNotNull(verdict);
        assertTrue(verdict.isThreat());
        // verdict.signature is the lower-case hex MD5 of the raw certificate bytes, the same form
        // that md5Hex produces with %02x.
        assertEquals(md5Hex(EICAR_CERT.getBytes("US-ASCII")), verdict.signature);
        assertEquals(VirusLibrary.KIND_VIRUS, verdict.entry.kind);
        assertEquals("Android.Trojan.EicarTest.b", verdict.entry.name);
        assertEquals("EicarTest", verdict.entry.family);
    }

    @Test
    public void adwareFoundByPackageNameCarriesItsRiskFlagWord() throws Exception {
        // The certificate is unlisted and the zip content is new, so only the package name can
        // produce this match.
        install("com.alterel.security.test.eicar.adware", makeApk("ad.apk", "ad"), "other-cert");

        ApkVerdict verdict = ApkVerdict.ofInstalled(context, "com.alterel.security.test.eicar.adware");

        assertEquals(VirusLibrary.KIND_ADWARE, verdict.entry.kind);
        assertEquals("Adware/Android.EicarTest.a", verdict.entry.name);
        // RiskProviderImpl takes the entry's flags word and splits it into the general flag set
        // and the APK flag set checked below; for this entry, getFlagValue yields 1.
        RiskProviderImpl provider = new RiskProviderImpl(verdict.entry.flags);
        RiskFlags flags = provider.getRiskFlags();
        assertTrue(flags.isFlag128());
        assertTrue(flags.isFlag136());
        assertFalse(flags.isFlag138());
        assertEquals(1, flags.getFlagValue());
        ApkRiskFlags apkFlags = provider.getApkRiskFlags();
        assertTrue(apkFlags.isFlag232());
        assertTrue(apkFlags.isFlag233());
    }

    @Test
    public void cleanApkHasNoVerdictButItsFileMd5IsTaken() throws Exception {
        // The file is kept so its bytes can be hashed after install; ofInstalled finds the APK
        // through applicationInfo.sourceDir.
        File apk = makeApk("clean.apk", "clean");
        install("com.example.clean", apk, "other-cert");

        ApkVerdict verdict = ApkVerdict.ofInstalled(context, "com.example.clean");

        assertFalse(verdict.isThreat());
        assertNull(verdict.entry);
        // md5 and apkPath are filled even when nothing matches, so the file hash is taken whatever
        // the outcome.
        assertEquals(md5Hex(readAll(apk)), verdict.md5);
        assertEquals(apk.getPath(), verdict.apkPath);
    }

    @Test
    public void trustedPublisherSignatureIsNoThreat() throws Exception {
        // A trusted certificate gives no threat. The last assertion shows that trust is tied to
        // this certificate's MD5 and not granted to every listed signature.
        install("com.example.trusted", makeApk("trusted.apk", "trusted"), TRUSTED_CERT);

        ApkVerdict verdict = ApkVerdict.ofInstalled(context, "com.example.trusted");

        assertFalse(verdict.isThreat());
        assertTrue(VirusLibrary.getInstance(context).isTrustedSignature(verdict.signature));
        assertFalse(VirusLibrary.getInstance(context).isTrustedSignature(
                md5Hex(EICAR_CERT.getBytes("US-ASCII"))));
    }

    @Test
    public void apkFileOnStorageIsJudgedByItsMd5() throws Exception {
        // With no install step, ofFile has only the path: no package name or certificate exists,
        // so only the file MD5 can match.
        File apk = new File(context.getCacheDir(), "eicar.apk");
        write(apk, EICAR_FILE.getBytes("US-ASCII"));

        ApkVerdict verdict = ApkVerdict.ofFile(context, apk);

        // Comparing with a fixed hash instead of md5Hex checks the verdict's file hash
        // independently of this class's helper.
        assertEquals("44d88612fea8a8f36de82e1278abb02f", verdict.md5);
        assertEquals("Android.Trojan.EicarTest.a", verdict.entry.name);
    }

    @Test
    public void notInstalledPackageGivesNoVerdict() {
        // A package missing from the package manager gives null, not a verdict with an empty
        // entry.
        assertNull(ApkVerdict.ofInstalled(context, "com.example.missing"));
    }

    @Test
    public void updatedLibraryTakesThePlaceOfTheShippedOne() throws Exception {
        File apk = makeApk("paid.apk", "paid");
        // This package name has a shipped entry (EicarTest.c, asserted at the end), which lets the
        // test show that the updated library replaces the shipped one instead of adding to it.
        install("com.alterel.security.test.eicar.virus", apk, "other-cert");
        // getUpdatedFile gives only the location, and its parent directory may not exist yet,
        // hence mkdirs.
        File updated = VirusLibrary.getUpdatedFile(context);
        updated.getParentFile().mkdirs();
        // The comment line and the three-field line must be skipped without breaking the load,
        // since the test still finds the last line. The hash is upper-cased to show that matching
        // ignores case. The kind and name fields are asserted below.
        write(updated, ("# updated\n"
                + "not,a,line\n"
                + "md5," + md5Hex(readAll(apk)).toUpperCase()
                + ",payment,Payware/Android.Updated.a,Updated,0,Charges money\n").getBytes("UTF-8"));

        ApkVerdict verdict = ApkVerdict.ofInstalled(context, "com.alterel.security.test.eicar.virus");

        // The file MD5 (matched without regard to case) decides; the shipped package-name entry
        // is gone with the shipped library.
        assertEquals(VirusLibrary.KIND_PAYMENT, verdict.entry.kind);
        assertEquals("Payware/Android.Updated.a", verdict.entry.name);
        assertNull(VirusLibrary.getInstance(context).find(VirusLibrary.KEY_PACKAGE,
                "com.alterel.security.test.eicar.adware"));

        // Deleting the file is enough for the next ofInstalled to fall back to the shipped
        // library, so the library is read again instead of kept from the earlier call.
        updated.delete();
        ApkVerdict shipped = ApkVerdict.ofInstalled(context, "com.alterel.security.test.eicar.virus");
        assertEquals("Android.Trojan.EicarTest.c", shipped.entry.name);
    }

    /**
     * Registers a package in the shadow package manager. sourceDir points at the zip so the
     * verdict can hash it. The single Signature is built from the hex of the certificate string's
     * ASCII bytes, so its raw bytes equal those ASCII bytes.
     */
    private void install(String pkg, File apk, String cert) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.signatures = new Signature[] {new Signature(hex(cert.getBytes("US-ASCII")))};
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Writes a two-entry zip whose contents include marker, so each test's APK has its own file
     * MD5. The stream is closed in finally so the file is complete before it is installed or
     * hashed.
     */
    private File makeApk(String name, String marker) throws Exception {
        File apk = new File(context.getCacheDir(), name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        try {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("manifest " + marker).getBytes("UTF-8"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(("dex " + marker).getBytes("UTF-8"));
            zip.closeEntry();
        } finally {
            zip.close();
        }
        return apk;
    }

    private static void write(File file, byte[] data) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static byte[] readAll(File file) throws Exception {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    private static String md5Hex(byte[] data) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(data));
    }

    /**
     * Writes two lower-case hex digits per byte. Masking with 0xff stops negative bytes from
     * sign-extending: byte -1 becomes ff, not ffffffff.
     */
    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
