/*
 * Turns package queries into packets and applies their JSON answers. encodeRequest writes the
 * header, one count byte and one 16-byte slot per item, then encodes the body. decodeAndApply
 * decodes the answer through ResidualCodec.decodeString and hands rules to the items by position,
 * so the answer's order must follow the order of the items in the request.
 */
package com.alterel.cleancloud.core.residual;

import android.text.TextUtils;

import com.alterel.cleancloud.CloudItem;
import com.alterel.cleancloud.CloudSubItem;
import com.alterel.cleancloud.core.protocol.PacketHelper;
import com.alterel.junk.util.ByteWriter;
import com.alterel.junk.util.CacheEntry;
import com.alterel.junk.util.DigestProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Packet codec of the package query: the same layout as the folder query (ResidualCodec), with
 * the 16-byte signature of each package (extra ResidualFileTag.name, the package name). The
 * answer is JSON: "s" holds one rule per package in packet order, "i" its id and "d" its folders
 * separated like CacheEntry lists; "e" is a server error.
 */
class PackageQueryCodec {

    static byte[] encodeRequest(Collection<CloudItem> items, short channel, int version, byte[] language,
            byte[] device, byte[] key) {
        // The item count must fit in one byte, the language must fill the 6-byte field, and rc4
        // needs a key of at least one byte. Otherwise no packet is built.
        if (items == null || items.isEmpty() || items.size() > 255 || language == null || language.length < 6
                || key == null || key.length < 1) {
            return null;
        }
        // For example, 3 items give 46 + 48 = 94 bytes. The most allowed, 255 items, gives 4126
        // bytes, which still fits in a short.
        short packetLen = (short) (46 + 16 * items.size());
        byte[] buf = new byte[packetLen];
        // The channel goes into the query type field, the version into the log type field and the
        // language into the host field.
        PacketHelper.writeHeader(buf, packetLen, channel, version, language, device, (short) 0);
        // The count sits in the first body byte, right after the 45-byte header.
        buf[45] = (byte) items.size();
        int next = 46;
        // One digest instance is reused for every item in the batch.
        MessageDigest digest = DigestProvider.getDigest();
        for (CloudItem item : items) {
            String name = ((ResidualFileTag) item.extra).name;
            // Each package name's digest is turned into hex and written into that item's 16-byte
            // slot.
            ByteWriter.write(ByteWriter.toHex(DigestProvider.digest(digest, name)), buf, next, 16);
            next += 16;
        }
        // Runs last, after every slot is written, because it scrambles bytes 45 up to the packet
        // length in place.
        PacketHelper.encodeBody(buf, packetLen, key);
        return buf;
    }

    /** False when the answer can not be read or holds a server error. */
    static boolean decodeAndApply(byte[] data, byte[] key, Collection<CloudItem> items) {
        String text = ResidualCodec.decodeString(data, key);
        // A null or empty decoded text counts as an unreadable answer.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            JSONObject answer = new JSONObject(text);
            // A present "e" fails the whole answer even when "s" is also there.
            if (answer.has("e") || !answer.has("s")) {
                return false;
            }
            JSONArray rules = answer.getJSONArray("s");
            Iterator<CloudItem> iter = items.iterator();
            // Rules and items are paired by position. Whichever list is longer has its extra
            // entries ignored, and unmatched items keep their previous result.
            for (int i = 0; i < rules.length() && iter.hasNext(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                CloudItem item = iter.next();
                CloudItem.Result result = new CloudItem.Result();
                // A rule without "i" gets pkgId 0.
                result.pkgId = rule.optInt("i");
                if (rule.has("d")) {
                    ArrayList<String> dirs = CacheEntry.parseList(rule.getString("d"));
                    // If the folder text cannot be parsed into a list, the result is still stored,
                    // just without dirs.
                    if (dirs != null) {
                        ArrayList<CloudSubItem> subs = new ArrayList<CloudSubItem>(dirs.size());
                        for (String dir : dirs) {
                            CloudSubItem sub = new CloudSubItem();
                            sub.type = 0;
                            sub.path = dir;
                            subs.add(sub);
                        }
                        result.dirs = subs;
                    }
                }
                item.result = result;
                // Only items that received a rule have their result code set here.
                item.resultCode = 0;
            }
            // An empty "s" array still returns true, even though no item was changed.
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
