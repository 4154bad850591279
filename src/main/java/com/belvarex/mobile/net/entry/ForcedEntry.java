/*
 * An ItemEntry that carries one forced flag, false unless set.
 */
package com.belvarex.mobile.net.entry;

import java.io.Serializable;

public class ForcedEntry extends ItemEntry implements Serializable {
    public boolean forced = false;

}
