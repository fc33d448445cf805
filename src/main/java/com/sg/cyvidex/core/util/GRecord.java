/*
 * Saves and loads one local file for each record id, named by the fixed prefix plus the id; for
 * example, id 0 gives sg_game_ld2014_0. Both directions handle the same sections in the same
 * order: play data, achievements, upgrades, then purchase data. Any new section must go in at the
 * same position in both methods, or later sections will be misread.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class GRecord {
	private static final String RECORD_NAME = "sg_game_ld2014_";

	public static interface RecordReader {
		public void read(DataInputStream dis) throws IOException;
	}

	public static void readRecord(final int recordID, RecordReader rr) {
		final String recordName = RECORD_NAME + recordID;

		FileHandle file = Gdx.files.local(recordName);
		// When the file is missing, nothing is read and the in-memory values stay as they are.
		if (!file.exists()) {
			File file2 = new File(Gdx.files.getLocalStoragePath(), recordName);
			new FileHandle(file2);
			return;
		}
		DataInputStream dis = new DataInputStream(file.read());

		try {
			GPlayData.readPlayData(dis);
			GAchieveData.readAchieveData(dis);
			GUpgradeData.readUpgradeData(dis);
			GMessage.readMessageData(dis);
			dis.close();
		} catch (IOException e) {
			System.out.println("read record: " + recordID + " error !");
			e.printStackTrace();
		} finally {
			// Also closes the stream when a read throws partway through.
			StreamUtils.closeQuietly(dis);
		}
	}

	public static interface RecordWriter {
		public void write(DataOutputStream dos) throws IOException;
	}

	public static void writeRecord(final int recordID, RecordWriter rw) {
		final String recordName = RECORD_NAME + recordID;
		FileHandle file = Gdx.files.local(recordName);
		// write(false) truncates the file, so each save replaces the whole record.
		DataOutputStream dos = new DataOutputStream(file.write(false));
		try {
			GPlayData.writePlayData(dos);
			GAchieveData.writeAchieveData(dos);
			GUpgradeData.writeUpgradeData(dos);
			GMessage.writeMessageData(dos);
			dos.close();
		} catch (IOException e) {
			System.out.println("write record: " + recordID + " error !");
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
	}

}
