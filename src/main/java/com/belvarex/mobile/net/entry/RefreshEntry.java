/*
 * Pairs an id and an ItemEntry with a dialog message and fatal and force flags. The shorter
 * constructors chain to the five-argument one, so fatal and force default to false.
 */
package com.belvarex.mobile.net.entry;

import java.io.Serializable;

public class RefreshEntry implements Serializable {
    public ItemEntry entry;
    public String dialogMessage;
    public boolean fatal;
    public boolean force;
    public int id;

    public RefreshEntry(int id, ItemEntry entry, String dialogMessage, boolean fatal) {
        this(id, entry, dialogMessage, fatal, false);
    }
    
    public RefreshEntry(int id, ItemEntry entry, String dialogMessage, boolean fatal, boolean force) {
        this.id = id;
        this.entry = entry;
        this.dialogMessage = dialogMessage;
        this.fatal = fatal;
        this.force = force;
    }

    public RefreshEntry(int id, ItemEntry entry, String dialogMessage) {
        this(id, entry, dialogMessage, false);
    }
}
