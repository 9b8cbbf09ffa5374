package net.norvovo;

import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.util.MemoryRecordStoreManager;

public class BemRecordsTest {

	@Test
	public void savedLoginIsLoadedBack() {
		final MemoryRecordStoreManager manager = new MemoryRecordStoreManager();
		MIDletBridge.setMicroEmulator(new MicroEmulator() {
			public RecordStoreManager getRecordStoreManager() { return manager; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty(String key) { return null; }
			public InputStream getResourceAsStream(String name) { return null; }
			public void notifyDestroyed(MIDletContext context) { }
			public void destroyMIDletContext(MIDletContext context) { }
			public int checkPermission(String permission) { return 1; }
			public boolean platformRequest(String url) { return false; }
		});
		BemRecords records = new BemRecords();
		assertNull(records.getRecords());
		records.addRecord("user1", "secret", "1");
		records.addRecord("user2", "pass2", "0");
		assertArrayEquals(new String[] {"user2", "pass2", "0"}, new BemRecords().getRecords());
	}
}
