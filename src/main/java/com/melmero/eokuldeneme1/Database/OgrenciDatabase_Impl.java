/*
 * Room database for the single student table. It builds the SQLite open helper whose callback
 * creates, drops and checks that table, registers the table for invalidation tracking, empties it
 * on request and hands out one shared DAO. Room calls createOpenHelper and
 * createInvalidationTracker while the database is being built. The callback methods then run as
 * SQLite opens the file, and onOpen stores the connection and starts the tracker before any
 * builder callbacks see it. clearAllTables and ogrenciDao are its public methods.
 */
package com.melmero.eokuldeneme1.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The database class that Room.databaseBuilder looks up by name. Its table has exactly the columns
 * that OgrenciDao_Impl writes and reads; primaryKey is the integer primary key that SQLite assigns
 * when the DAO binds 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OgrenciDatabase_Impl extends OgrenciDatabase {
  // Table name used by both the invalidation tracker and the schema check, so both refer to the
  // table that the CREATE statement makes.
  private static final String TABLO = "ogrenciler";

  // Volatile, so that threads reading the field without the lock in ogrenciDao see a DAO that was
  // built under that lock as fully built.
  private volatile OgrenciDao _ogrenciDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column that is not TEXT is INTEGER NOT NULL. onValidateSchema must describe this
        // statement column for column, or opening an existing file reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ogrenciler` (`numara` INTEGER NOT NULL, `sinif` TEXT, `ad` TEXT, `soyad` TEXT, `baba_cep` TEXT, `baba_is` TEXT, `baba_ev` TEXT, `anne_cep` TEXT, `anne_is` TEXT, `anne_ev` TEXT, `anne_ad` TEXT, `baba_ad` TEXT, `veli_kim` TEXT, `okul_index` INTEGER NOT NULL, `degistirildi` INTEGER NOT NULL, `okul` TEXT, `rehbere_eklendi` INTEGER NOT NULL, `primaryKey` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))");
        _db.execSQL(androidx.room.RoomMasterTable.CREATE_QUERY);
        // Records the same identity string that is passed to RoomOpenHelper below; Room compares
        // it on later opens to tell whether the file was made with this schema.
        _db.execSQL(androidx.room.RoomMasterTable.createInsertQuery("27e71d731d6e84342211bf42b3c70cc0"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ogrenciler`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks can be null when the builder was given no callbacks, hence the check before
        // looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker is set up and before builder
        // callbacks run, so both can already use the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A capacity of 18 matches the column count: numara, 13 text columns, 3 non-null integers
        // and primaryKey, so 1 + 13 + 3 + 1 = 18.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(18);
        // Each column entry holds the name, the type, the NOT NULL flag and the position in the
        // primary key, where 0 means not part of the key. Only primaryKey below has position 1.
        _columns.put("numara", new TableInfo.Column("numara", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _metin : new String[] {"sinif", "ad", "soyad", "baba_cep", "baba_is", "baba_ev", "anne_cep", "anne_is", "anne_ev", "anne_ad", "baba_ad", "veli_kim", "okul"}) {
          _columns.put(_metin, new TableInfo.Column(_metin, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String _sayi : new String[] {"okul_index", "degistirildi", "rehbere_eklendi"}) {
          _columns.put(_sayi, new TableInfo.Column(_sayi, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        _columns.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices.
        final TableInfo _info = new TableInfo(TABLO, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, TABLO);
        // A difference in any column's type, nullability or key position returns false with both
        // table descriptions, and RoomOpenHelper turns that result into an error while opening the
        // file.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "ogrenciler(com.melmero.eokuldeneme1.Model.Ogrenci).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27e71d731d6e84342211bf42b3c70cc0", "b994bb62d8c0c4a0c0fb55e7c402d3f6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only ogrenciler is
    // watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLO);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM below block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so a failure rolls the table back unchanged.
      _db.execSQL("DELETE FROM `ogrenciler`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changed pages into the main
      // file. The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller has wrapped this
      // call in an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OgrenciDao ogrenciDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock keeps two threads from each creating an OgrenciDao_Impl.
    if (_ogrenciDao != null) {
      return _ogrenciDao;
    } else {
      synchronized(this) {
        if(_ogrenciDao == null) {
          _ogrenciDao = new OgrenciDao_Impl(this);
        }
        return _ogrenciDao;
      }
    }
  }
}
