/*
 * Keeps a list of strings in a named MIDP RecordStore, one string per record. saveRecords deletes
 * every existing record and then appends each string, while loadRecords reads the records back as
 * strings in enumeration order.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public abstract class RecordStorage {
   private String storeName;

   public RecordStorage(String name) {
      storeName = name;
   }

   protected final boolean saveRecords(String[] records) {
      // Remove all existing records before writing the new ones
      try {
         RecordStore store;
         // Opened without creating it, so a store that does not exist yet lands in the empty
         // not-found catch.
         RecordEnumeration enumeration = (store = RecordStore.openRecordStore(this.storeName, false)).enumerateRecords(null, null, false);

         while(enumeration.hasNextElement()) {
            store.deleteRecord(enumeration.nextRecordId());
         }

         store.closeRecordStore();
      } catch (RecordStoreNotFoundException e) {
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         // Opened with create set, so the first save also creates the store.
         RecordStore store = RecordStore.openRecordStore(this.storeName, true);

         for(int i = 0; i < records.length; ++i) {
            // Encoded with the platform default charset, which loadRecords matches by decoding
            // with new String(bytes).
            byte[] bytes = records[i].getBytes();
            store.addRecord(bytes, 0, bytes.length);
         }

         store.closeRecordStore();
         return true;
      } catch (RecordStoreNotFoundException e) {
         e.printStackTrace();
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return true;
      }
   }

   protected final String[] loadRecords() {
      try {
         RecordStore store = RecordStore.openRecordStore(this.storeName, false);
         // The array is sized by record count, and it is filled in enumeration order, which MIDP
         // does not tie to insertion order when no comparator is given.
         String[] records = new String[store.getNumRecords()];
         RecordEnumeration records_enum = store.enumerateRecords(null, null, false);

         for(int i = 0; records_enum.hasNextElement(); ++i) {
            records[i] = new String(records_enum.nextRecord());
         }

         store.closeRecordStore();
         return records;
      } catch (Exception e) {
         // Any failure, including a store that was never created, returns null rather than an
         // empty array.
         return null;
      }
   }
}
