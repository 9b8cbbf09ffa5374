/*
 * Stores a record of three strings in the "REC_BEM" store and reads stored strings back, using the
 * base class's save and load.
 */
package net.norvovo;

import unnamed.RecordStorage;

public final class BemRecords extends RecordStorage
{

    public BemRecords()
    {
        super("REC_BEM");
    }

    public final void addRecord(String s, String s1, String s2)
    {
        saveRecords(new String[] {
            s, s1, s2
        });
    }

    public final String[] getRecords()
    {
        return loadRecords();
    }
}
