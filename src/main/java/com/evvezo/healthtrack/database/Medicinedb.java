package com.evvezo.healthtrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * SQLite helper for the single medicine table. Callers must close every returned Cursor; the
 * helper keeps the database open.
 */
public class Medicinedb extends SQLiteOpenHelper {

    private static Medicinedb mInstance = null;

    /**
     * Not synchronized, so the first call should come from one thread. Only the application
     * context is held, so the instance can outlive any Activity.
     */
    public static Medicinedb getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new Medicinedb(ctx.getApplicationContext());
        }
        return mInstance;
    }

    public abstract static class MedicineEntry implements BaseColumns {
        public static final String TABLE_NAME = "medicine";
        public static final String COLUMN_MEDICINE_NAME = "name";
        public static final String COLUMN_MEDICINE_FREQUENCY = "frequency";
        public static final String COLUMN_MEDICINE_QUANTITY = "quantity";
        public static final String COLUMN_MEDICINE_DOSE_PER_DAY = "dose_per_day";
        public static final String COLUMN_MEDICINE_REMINDER1 = "reminder_1";
        public static final String COLUMN_MEDICINE_REMINDER2 = "reminder_2";
        /**
         * This string is the stored column name. Changing it only reaches existing databases after
         * DATABASE_VERSION changes and the table is rebuilt.
         */
        public static final String COLUMN_MEDICINE_PURCHASED_COUNT = "no_of_medicines_perchased";
    }

    /**
     * Any change to this number, up or down, drops the table and every stored medicine with it.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "medicine.db";

    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";
    /**
     * Every data column, including quantity, dose per day and purchase count, is TEXT, so numbers
     * are stored and compared as strings. _ID is INTEGER PRIMARY KEY and so aliases the rowid,
     * which is filled in automatically on insert.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + MedicineEntry.TABLE_NAME + " (" +
                    MedicineEntry._ID + " INTEGER PRIMARY KEY," +
                    MedicineEntry.COLUMN_MEDICINE_NAME + TEXT_TYPE + COMMA_SEP +
                    MedicineEntry.COLUMN_MEDICINE_FREQUENCY + TEXT_TYPE + COMMA_SEP +
                    MedicineEntry.COLUMN_MEDICINE_QUANTITY + TEXT_TYPE + COMMA_SEP +
                    MedicineEntry.COLUMN_MEDICINE_DOSE_PER_DAY + TEXT_TYPE + COMMA_SEP +
                    MedicineEntry.COLUMN_MEDICINE_REMINDER1 + TEXT_TYPE + COMMA_SEP +
                    MedicineEntry.COLUMN_MEDICINE_REMINDER2 + TEXT_TYPE + COMMA_SEP +
                    MedicineEntry.COLUMN_MEDICINE_PURCHASED_COUNT + TEXT_TYPE +
                    " )";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + MedicineEntry.TABLE_NAME;


    public Medicinedb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * Drops and recreates the table; stored rows are not migrated.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper throws on a downgrade by default. This routes a downgrade to the same drop
     * and rebuild.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    public Cursor getMedicine(String medicineName) {
        // Gets the data repository in read mode
        SQLiteDatabase db = getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                MedicineEntry._ID,
                MedicineEntry.COLUMN_MEDICINE_NAME,
                MedicineEntry.COLUMN_MEDICINE_FREQUENCY,
                MedicineEntry.COLUMN_MEDICINE_QUANTITY,
                MedicineEntry.COLUMN_MEDICINE_DOSE_PER_DAY,
                MedicineEntry.COLUMN_MEDICINE_REMINDER1,
                MedicineEntry.COLUMN_MEDICINE_REMINDER2,
                MedicineEntry.COLUMN_MEDICINE_PURCHASED_COUNT
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                MedicineEntry._ID + " DESC";

        // Exact, case-sensitive match on name. Names are not unique, so the cursor can hold
        // several rows, highest _ID first. It is empty when nothing matches.
        Cursor c = db.query(
                MedicineEntry.TABLE_NAME,                 // table name
                projection,                               // The array of columns to return (pass null to get all)
                MedicineEntry.COLUMN_MEDICINE_NAME + "=?", // The columns for the WHERE clause
                new String[] {medicineName},              // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        return c;
    }

    public Cursor getMedicines() {
        // Gets the data repository in read mode
        SQLiteDatabase db = getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                MedicineEntry._ID,
                MedicineEntry.COLUMN_MEDICINE_NAME,
                MedicineEntry.COLUMN_MEDICINE_FREQUENCY,
                MedicineEntry.COLUMN_MEDICINE_QUANTITY,
                MedicineEntry.COLUMN_MEDICINE_DOSE_PER_DAY,
                MedicineEntry.COLUMN_MEDICINE_REMINDER1,
                MedicineEntry.COLUMN_MEDICINE_REMINDER2,
                MedicineEntry.COLUMN_MEDICINE_PURCHASED_COUNT
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                MedicineEntry._ID + " DESC";

        // No WHERE clause, so this returns every row, highest _ID first.
        Cursor c = db.query(
                MedicineEntry.TABLE_NAME,       // table name
                projection,                     // The array of columns to return (pass null to get all)
                null,    // The columns for the WHERE clause
                null,              // The values for the WHERE clause
                null,                     // don't group the rows
                null,                     // don't filter by row groups
                sortOrder                       // The sort order
        );

        return c;
    }

    // To do : What if entries already exists
    public long putMedicine(String medicineName, String frequency, String quantity, String dosePerday, String reminder1, String reminder2, String purchaseCount) {
        // Gets the data repository in write mode
        SQLiteDatabase db = getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Always inserts a new row, so a name already stored is added again as a duplicate. All
        // seven keys are put even when a value is null, so the values are never empty and the null
        // column hack never applies.
        values.put(MedicineEntry.COLUMN_MEDICINE_NAME, medicineName);
        values.put(MedicineEntry.COLUMN_MEDICINE_FREQUENCY, frequency);
        values.put(MedicineEntry.COLUMN_MEDICINE_QUANTITY, quantity);
        values.put(MedicineEntry.COLUMN_MEDICINE_DOSE_PER_DAY, dosePerday);
        values.put(MedicineEntry.COLUMN_MEDICINE_REMINDER1, reminder1);
        values.put(MedicineEntry.COLUMN_MEDICINE_REMINDER2, reminder2);
        values.put(MedicineEntry.COLUMN_MEDICINE_PURCHASED_COUNT, purchaseCount);

        // Insert the new row, returning the new row's _ID, or -1 if the insert failed.
        return db.insert(
                MedicineEntry.TABLE_NAME,
                null,   // NULL here means no row is inserted if values are empty.
                values
        );
    }

    /**
     * Overwrites all seven columns, name included, of every row matched by medNameToBeUpdated.
     */
    public long updateMedicine(String medNameToBeUpdated, String medicineName, String frequency, String quantity, String dosePerday, String reminder1, String reminder2, String purchaseCount) {
        // Gets the data repository in write mode
        SQLiteDatabase db = getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MedicineEntry.COLUMN_MEDICINE_NAME, medicineName);
        values.put(MedicineEntry.COLUMN_MEDICINE_FREQUENCY, frequency);
        values.put(MedicineEntry.COLUMN_MEDICINE_QUANTITY, quantity);
        values.put(MedicineEntry.COLUMN_MEDICINE_DOSE_PER_DAY, dosePerday);
        values.put(MedicineEntry.COLUMN_MEDICINE_REMINDER1, reminder1);
        values.put(MedicineEntry.COLUMN_MEDICINE_REMINDER2, reminder2);
        values.put(MedicineEntry.COLUMN_MEDICINE_PURCHASED_COUNT, purchaseCount);

        // Which row to update, based on the name
        String selection = MedicineEntry.COLUMN_MEDICINE_NAME + " = ?";
        // The exact name, as getMedicine matches it.
        String[] selectionArgs = { medNameToBeUpdated };

        // Returns the number of rows changed, which is 0 when no name matched.
        return db.update(
                MedicineEntry.TABLE_NAME,
                values,
                selection,
                selectionArgs);
    }

    /**
     * Same result as getMedicines: no WHERE clause, all rows, highest _ID first.
     */
    public Cursor getMedicinesToNotify(String day, String time, String dailyWeekly) {
        // Gets the data repository in read mode
        SQLiteDatabase db = getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                MedicineEntry._ID,
                MedicineEntry.COLUMN_MEDICINE_NAME,
                MedicineEntry.COLUMN_MEDICINE_FREQUENCY,
                MedicineEntry.COLUMN_MEDICINE_QUANTITY,
                MedicineEntry.COLUMN_MEDICINE_DOSE_PER_DAY,
                MedicineEntry.COLUMN_MEDICINE_REMINDER1,
                MedicineEntry.COLUMN_MEDICINE_REMINDER2,
                MedicineEntry.COLUMN_MEDICINE_PURCHASED_COUNT
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                MedicineEntry._ID + " DESC";

        Cursor c = db.query(
                MedicineEntry.TABLE_NAME,       // table name
                projection,                     // The array of columns to return (pass null to get all)
                null,    // The columns for the WHERE clause
                null,              // The values for the WHERE clause
                null,                     // don't group the rows
                null,                     // don't filter by row groups
                sortOrder                       // The sort order
        );

        return c;
    }

    /**
     * Same result as getMedicines: no WHERE clause, all rows, highest _ID first.
     */
    public Cursor getDailyMedicines(String day, String time, String dailyWeekly) {
        // Gets the data repository in read mode
        SQLiteDatabase db = getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                MedicineEntry._ID,
                MedicineEntry.COLUMN_MEDICINE_NAME,
                MedicineEntry.COLUMN_MEDICINE_FREQUENCY,
                MedicineEntry.COLUMN_MEDICINE_QUANTITY,
                MedicineEntry.COLUMN_MEDICINE_DOSE_PER_DAY,
                MedicineEntry.COLUMN_MEDICINE_REMINDER1,
                MedicineEntry.COLUMN_MEDICINE_REMINDER2,
                MedicineEntry.COLUMN_MEDICINE_PURCHASED_COUNT
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                MedicineEntry._ID + " DESC";

        Cursor c = db.query(
                MedicineEntry.TABLE_NAME,       // table name
                projection,                     // The array of columns to return (pass null to get all)
                null,    // The columns for the WHERE clause
                null,              // The values for the WHERE clause
                null,                     // don't group the rows
                null,                     // don't filter by row groups
                sortOrder                       // The sort order
        );

        return c;
    }
}
