/*
 * Persists a sound flag and ten integer scores in a single record of an RMS record store. load
 * opens the store, creating it if needed. If the store is empty, load stores one record with the
 * current Settings.soundEnabled and ten values of 5. Otherwise load reads record 1 back into
 * Settings.soundEnabled and scores. save writes the same layout over record 1, so load's first-run
 * branch must have added that record before. Errors in either method are only printed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.ixsara.core.Settings;

public final class SaveData {

	public int[] scores = null;

	private static String storeName = "ikaninjajump";

	public SaveData() {
		System.out.println("初始化 rms");

		// Both load and save move exactly scores.length ints, so this length fixes the record
		// layout.
		scores = new int[10];
	}

	public final void load() {
		System.out.println("loadRecord rms");
		try {
			RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
			int numRecords = recordStore.getNumRecords();

			if (numRecords <= 0) {
				// first run: store a default record (the sound choice, ten scores of 5), and hold the same scores
				for (int i = 0; i < scores.length; i++) {
					scores[i] = 5;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeBoolean(Settings.soundEnabled);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.writeInt(5);
				dos.flush();
				byte[] data = baos.toByteArray();
				// On a newly created store the first added record gets ID 1, the ID that the read
				// branch and save use.
				recordStore.addRecord(data, 0, data.length);
				dos.close();
				recordStore.closeRecordStore();
				return;
			}
			else {
				// Layout is one boolean followed by ten big-endian ints; a shorter record makes
				// readInt throw.
				byte[] data = recordStore.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);

				Settings.soundEnabled = dis.readBoolean();

				for (int i = 0; i < scores.length; i++) {
					scores[i] = dis.readInt();
				}
				dis.close();
				recordStore.closeRecordStore();
				return;
			}
		}
		catch (Exception e) {
			System.out.println("load rms error");
			return;
		}
	}

	public final void save() {
		System.out.println("saveRecord rms");

		try {
			RecordStore recordStore = RecordStore.openRecordStore(storeName, true);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeBoolean(Settings.soundEnabled);
			for (int i = 0; i < scores.length; i++) {
				dos.writeInt(scores[i]);
			}
			dos.flush();
			byte[] data = baos.toByteArray();
			// setRecord replaces record 1 in place and throws if that record does not exist yet.
			recordStore.setRecord(1, data, 0, data.length);
			dos.close();
			recordStore.closeRecordStore();
		}

		catch (Exception e) {
			System.out.println("save rms error");
		}
	}

}
