/*
 * The same fields as Bank, but carried between screens through Java serialization.
 */
package com.calbedor.android.common.model;

import java.io.Serializable;

/**
 * A bank the user can pay through (bus, hotel and tour screens); name goes into the payment URL,
 * nameP is shown.
 */
public class Banks implements Serializable {

    public int id;
    public String name;
    public String nameP;
    public String link;
}
