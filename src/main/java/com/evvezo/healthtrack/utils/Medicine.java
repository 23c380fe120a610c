/*
 * Holds one medicine's details, all as strings, in a form that can travel by Java serialization.
 */
package com.evvezo.healthtrack.utils;

import com.evvezo.healthtrack.database.Medicinedb;

import java.io.Serializable;

public class Medicine implements Serializable{
    public String mName;
    public String mNoOfMedicinesPurchased;
    public String mQuantity;
    public String mDosePerDay;
    public String mFrequency;
    public String mReminder_1;
    public String mReminder_2;
    public Medicine(){
    }
    /**
     * Transient, so it is skipped when serializing and is null after deserialization.
     */
    public transient Medicinedb mdb;

}
