package com.alterel.function.boost.boostengine;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class OomReader {
	public static int defaultOomScore = 9;
	public static int readOomAdj(int pid){
		int adj = 0;
		try {
			// Reads the legacy per-process oom_adj file; any failure (process gone, unreadable,
			// non-numeric text) yields 0.
			File file = new File("/proc/"+pid+"/oom_adj");
			DataInputStream dis = new DataInputStream(new FileInputStream(file));
			String content = dis.readLine().trim();
			dis.close();
			adj = Integer.valueOf(content);
		} catch (Exception e) {
			// unreadable entries count as 0
		}
		return adj;
	}
	
	/**
	 * Reads oom_score_adj and maps it onto the oom_adj scale; any failure yields 0.
	 */
	public static int readOomScoreAdj(int pid){
		int score = 0;
		try {
			File file = new File("/proc/"+pid+"/oom_score_adj");
			DataInputStream dis = new DataInputStream(new FileInputStream(file));
			String content = dis.readLine().trim();
			dis.close();
			int iOOmAdj = Integer.valueOf(content);
			// scale oom_score_adj down to the oom_adj range
			score = (iOOmAdj * 17 + 500) / 1000;
		} catch (Exception e) {
			// unreadable entries count as 0
		}
		return score;
	}
}
