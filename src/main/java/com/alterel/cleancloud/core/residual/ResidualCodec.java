/*
 * Builds the binary request for residual lookups and writes the server's reply back onto the
 * items. encodePacket writes a fixed header followed by each item's 16-byte signature.
 * applyRawResponse decodes the reply bytes to text and parses the JSON rule list with
 * parseResponse. It then calls applyResponse, which pairs rules with items by position. Rules
 * flagged for follow-up are gathered and posted together as one ResidualScanTask.
 */
package com.alterel.cleancloud.core.residual;

import android.text.TextUtils;

import com.alterel.cleancloud.CategoryMapper;
import com.alterel.cleancloud.FilterSpec;
import com.alterel.cleancloud.ItemKey;
import com.alterel.cleancloud.LangInfo;
import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.ResidualResult;
import com.alterel.cleancloud.TaskScheduler;
import com.alterel.cleancloud.core.protocol.PacketHelper;
import com.alterel.junk.util.ByteWriter;
import com.alterel.junk.util.CacheEntry;
import com.alterel.junk.util.DigestProvider;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResidualCodec {
	public static byte[] encodePacket(
			Collection<ResidualItem> items, 
			short queryType, int logtype, 
			byte[] host, byte[] device, 
			short netfieldFlags, byte[] nonce) {
		// Returns null for no items, a host shorter than 6 bytes or an empty nonce.
		if (items == null || items.isEmpty() || host == null || host.length < 6
				|| nonce == null || nonce.length < 1) {
			return null;
		}
		int count = items.size();
		// The count must fit the single byte at offset 45, so more than 255 items also gives null.
		if (count > 255) return null;

		// 46-byte header (item count in byte 45), then 16 bytes per item.
		short packetLen = (short) (46 + 16 * count);
		// For example, 3 items give 46 + 48 = 94 bytes. The largest case, 255 items, gives 4126,
		// which still fits in a short.
		byte[] buf = new byte[packetLen];

		PacketHelper.writeHeader(buf, packetLen, queryType, logtype, host, device, netfieldFlags);
		buf[45] = (byte)count;
		int next = 46;
		for (ResidualItem qpair : items) {
			// Every item's extra must be a ResidualCleanInfo, because any other type throws
			// ClassCastException here.
			ResidualCleanInfo cinfo = (ResidualCleanInfo)qpair.extra;
			ByteWriter.write(cinfo.sig, buf, next, 16);
			next += 16;
		}
		// The header and every signature are already in buf when the body is encoded with the
		// nonce.
		PacketHelper.encodeBody(buf, packetLen, nonce);
		return buf;
	}
	
	/**
	 * Null input gives null. UTF-8 is a charset every Java runtime must support, so the catch is
	 * not reached in practice.
	 */
	public static String decodeString(byte[] buf, byte[] device) {
		String s = null;
		if (buf != null) {
			ByteWriter.decode(buf, 0, buf.length, device);
			try {
				s = new String(buf, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * status stays -1 for empty text, bad JSON or a reply with neither e nor s. It becomes -2 when
	 * e carries an error message, and 0 once the s list is fully read. A JSONException partway
	 * through the list leaves rules unset and status -1, because both are assigned only after the
	 * loop.
	 */
	public static ResidualRuleSet parseResponse(String s) {
		ResidualRuleSet rs = new ResidualRuleSet();
		rs.status = -1;
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject ds = new JSONObject(s);
				if (ds.has("e")) {
					rs.status = -2;
					rs.message = ds.getString("e");
				} else if (ds.has("s")) {
					JSONArray rules = ds.getJSONArray("s");
					if (rules != null) {
						int count = rules.length();
						ArrayList<ResidualRuleGroup> rrules = new ArrayList<ResidualRuleGroup>(count);
						for (int i = 0; i < count; ++i) {
							ResidualRuleGroup grp = new ResidualRuleGroup();
							ResidualResult rr = new ResidualResult();
							LangInfo rule = new LangInfo();
							rr.langInfo = rule;
							grp.rule = rr;

							JSONObject jr = rules.getJSONObject(i);
							// Every key is optional, and a missing one leaves the field at the
							// default of a fresh ResidualResult or LangInfo.
							if (jr.has("r")) rr.queryResult = jr.getInt("r");
							if (jr.has("c")) rr.cleanType = jr.getInt("c");
							if (jr.has("m")) rr.cmType = jr.getInt("m");
							if (jr.has("f")) rr.contentType = jr.getInt("f");
							if (jr.has("i")) rr.dirId = jr.getInt("i");
							if (jr.has("n")) rule.name = jr.getString("n");
							if (jr.has("a")) rule.alert = jr.getString("a");
							if (jr.has("de")) rule.description = jr.getString("de");
							if (jr.has("p")) {
								rr.pkgs = CacheEntry.parseList(jr.getString("p"));
								if (rr.pkgs != null) {
									// Each package name is hashed through DigestProvider.toLong
									// over its encoded bytes. pkgHashes therefore lines up with
									// pkgs entry for entry.
									ArrayList<Long> signs = new ArrayList<Long>();
									for (String pkg : rr.pkgs) {
										Long sig = DigestProvider.toLong(ByteWriter.encode(pkg));
										signs.add(sig);
									}
									rr.pkgHashes = signs;
								}
							}
							if (jr.has("d")) rr.dirs = CacheEntry.parseList(jr.getString("d"));
							if (jr.has("s")) grp.paths = CacheEntry.parseList(jr.getString("s"));
							if (jr.has("x")) rr.extras = CacheEntry.parseList(jr.getString("x"));
							// optInt yields 0 when g is absent.
							rr.group = jr.optInt("g");
							if (jr.has("u")) {
								// When u is 1, the rule's index i is recorded, and applyResponse
								// matches it to the item at the same position.
								if (jr.getInt("u") == 1) {
									rs.ruleIds.add(i);
								}
							}
							if (jr.has("t")) rr.type = jr.getInt("t");
							// The raw sf text is kept as the group label even when parseFilter
							// returns null for it.
							if (jr.has("sf")) {
								String spec = jr.getString("sf");
								rr.suffixFilter = parseFilter(spec);
								grp.label = spec;
							}
							if (jr.has("l")) {
								rr.category = CategoryMapper.fromCode(jr.getInt("l"));
							}
							rrules.add(grp);
						}
						rs.rules = rrules;
						rs.status = 0;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * Parses "path[:version[:flags]]"; a non-numeric version or flags throws
	 * NumberFormatException.
	 */
	public static ItemKey parseVersionTag(String tag) {
		ItemKey itemKey = null;
		if (!TextUtils.isEmpty(tag)) {
			// For example, "a/b:3:1" gives path a/b, version 3 and flags 1, while "a/b" sets only
			// the path. A tag made only of colons splits into an empty array and gives null.
			String[] strs = tag.split(":");
			if (strs != null && strs.length != 0) {
				itemKey = new ItemKey();
				itemKey.path = strs[0];
				if (strs.length > 1) itemKey.version = Integer.valueOf(strs[1]);
				if (strs.length > 2) itemKey.flags = Integer.valueOf(strs[2]);
			}
		}
		return itemKey;
	}

	public static ArrayList<ItemKey> parseVersionTags(ArrayList<String> tags) {
		// Returns null, not an empty list, when tags is null or empty. Tags that parse to null are
		// dropped.
		ArrayList<ItemKey> vtags = null;
		if (tags != null && !tags.isEmpty()) {
			vtags = new ArrayList<ItemKey>(tags.size());
			for (String tag : tags) {
				ItemKey vtag = parseVersionTag(tag);
				if (vtag != null) vtags.add(vtag);
			}
		}
		return vtags;
	}

	/**
	 * The n-th item gets the n-th rule group. Result codes are set as follows: -100 with no rule
	 * set; the set's status when it has no rules, or -101 if that status is 0; -110 once the rules
	 * run out before the items; and 0 when a rule is applied.
	 */
	public static boolean applyResponse(ResidualRuleSet rs, Collection<ResidualItem> items) {
		Iterator<ResidualRuleGroup> iter = null;
		// A null items collection is the only case that returns false. Every other input marks
		// each item and returns true.
		if (items == null) return false;
		if (rs != null && rs.rules != null) iter = rs.rules.iterator();
		LinkedList<ResidualSyncItem> tasks = new LinkedList<ResidualSyncItem>();
		int index = 0;
		for (ResidualItem item : items) {
			if (rs == null) {
				item.resultCode = -100;
			} else if (rs.rules == null) {
				if (rs.status != 0) {
					item.resultCode = rs.status;
				} else {
					item.resultCode = -101;
				}
			} else if (iter != null && iter.hasNext()) {
				ResidualRuleGroup rgroup = iter.next();
				item.resultCode = 0;
				item.result = rgroup.rule;
				item.expired = false;
				item.resultSource = 1;
				// The item's extra receives the group's paths, the version tags parsed from those
				// paths, and the suffix label.
				ResidualCleanInfo cinfo = (ResidualCleanInfo)item.extra;
				cinfo.dirs = rgroup.paths;
				cinfo.tags = parseVersionTags(rgroup.paths);
				cinfo.suffixInfo = rgroup.label;
				// index counts every item, including unmatched ones, so it lines up with the rule
				// index i stored by parseResponse.
				if (rs.ruleIds.contains(index)) {
					tasks.add(new ResidualSyncItem(item.key, cinfo.sig));
				}
			} else {
				item.resultCode = -110;
			}
			++index;
		}
		
		// Follow-up work is posted once for the whole batch, and only if at least one applied rule
		// had u set to 1.
		if (!tasks.isEmpty()) {
			TaskScheduler.getInstance().post(new ResidualScanTask(tasks));
		}
		return true;
	}

	/**
	 * A null response gives null text and status -1, so every item ends with result code -1.
	 */
	public static boolean applyRawResponse(byte[] response, byte[] device, Collection<ResidualItem> targets) {
		String s = decodeString(response, device);
		ResidualRuleSet rs = parseResponse(s);
		return applyResponse(rs, targets);
	}

	/**
	 * Reads a JSON object with the optional keys t (pipe-separated integer types), y (included
	 * entries) and n (excluded entries). The result is null when the text is empty, the JSON is
	 * bad, or none of the three keys is present.
	 */
	public static FilterSpec parseFilter(String spec) {
		FilterSpec filter = null;
		if (!TextUtils.isEmpty(spec)) {
			try {
				JSONObject ds = new JSONObject(spec);
				if (ds.has("t") || ds.has("y") || ds.has("n")) {
					FilterSpec parsed = new FilterSpec();
					if (ds.has("t")) {
						String types = ds.getString("t");
						if (!TextUtils.isEmpty(types)) {
							String[] es = types.split("\\|");
							if (es.length > 0) {
								parsed.types = new int[es.length];
								for (int i = 0; i < es.length; ++i) {
									// A non-numeric type throws NumberFormatException, which the
									// JSONException catch does not stop.
									parsed.types[i] = Integer.parseInt(es[i]);
								}
							}
						}
					}
					if (ds.has("y")) {
						String ys = ds.getString("y");
						if (!TextUtils.isEmpty(ys)) {
							String[] es = ys.split("\\|");
							if (es.length > 0) {
								parsed.includes = new HashSet<String>();
								for (String e : es) {
									// Entries are trimmed and lower-cased, and blanks are dropped.
									// For example, " JPG | |png" gives {jpg, png}.
									e = e.trim();
									if (!e.isEmpty()) {
										parsed.includes.add(e.toLowerCase());
									}
								}
							}
						}
					}
					if (ds.has("n")) {
						String ns = ds.getString("n");
						if (!TextUtils.isEmpty(ns)) {
							String[] es = ns.split("\\|");
							if (es.length > 0) {
								parsed.excludes = new HashSet<String>();
								for (String e : es) {
									e = e.trim();
									if (!e.isEmpty()) {
										parsed.excludes.add(e.toLowerCase());
									}
								}
							}
						}
					}
					filter = parsed;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return filter;
	}
}
