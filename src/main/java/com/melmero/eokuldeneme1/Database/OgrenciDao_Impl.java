/*
 * Writes and reads student rows of the `ogrenciler` SQLite table through Room, mapping each row to
 * and from an `Ogrenci` with eighteen columns. The constructor prepares, against one shared
 * `RoomDatabase`, an insert adapter, an update adapter and three reusable delete statements. The
 * write methods bind their arguments, then run the statement inside a transaction that commits
 * only when no exception escapes before `setTransactionSuccessful`. The read methods borrow a
 * pooled `RoomSQLiteQuery`, bind their arguments and walk the cursor into `Ogrenci` objects,
 * `String`s or `Integer`s, closing the cursor and releasing the query in `finally`. Every public
 * method first asserts that it is not inside a suspending transaction, so all calls are blocking.
 */
package com.melmero.eokuldeneme1.Database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmero.eokuldeneme1.Model.Ogrenci;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked","deprecation"})
public final class OgrenciDao_Impl implements OgrenciDao {
  // Database all statements compile against; the transaction calls in every write method go
  // through it.
  private final RoomDatabase __db;

  // Inserts `Ogrenci` rows with the INSERT OR REPLACE statement below, binding one object per
  // execution.
  private final EntityInsertionAdapter<Ogrenci> __insertionAdapterOfOgrenci;

  // Updates an existing row located by its `primaryKey`; used only by `ogrenciGuncelle`.
  private final EntityDeletionOrUpdateAdapter<Ogrenci> __updateAdapterOfOgrenci;

  // Reusable DELETE by `numara`. A shared statement must be taken with `acquire` and handed back
  // with `release` after each use.
  private final SharedSQLiteStatement __preparedStmtOfOgrenciSil;

  // Reusable DELETE of every row in one `sinif`, following the same acquire and release pattern.
  private final SharedSQLiteStatement __preparedStmtOfSinifSil;

  // Reusable DELETE of the whole table, used by `hepsiniSil`.
  private final SharedSQLiteStatement __preparedStmtOfHepsiniSil;

  public OgrenciDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOgrenci = new EntityInsertionAdapter<Ogrenci>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a new row that clashes with an existing row on a unique key delete that
        // row and take its place, not fail. `nullif(?, 0)` stores NULL in `primaryKey` when the
        // bound key is 0 and the key itself otherwise. For example, key 0 is stored as NULL, while
        // key 7 is stored as 7 and replaces a row that already has key 7.
        return "INSERT OR REPLACE INTO `ogrenciler` (`numara`,`sinif`,`ad`,`soyad`,`baba_cep`,`baba_is`,`baba_ev`,`anne_cep`,`anne_is`,`anne_ev`,`anne_ad`,`baba_ad`,`veli_kim`,`okul_index`,`degistirildi`,`okul`,`rehbere_eklendi`,`primaryKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ogrenci value) {
        stmt.bindLong(1, value.getNumara());
        if (value.getSinif() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSinif());
        }
        if (value.getAd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAd());
        }
        if (value.getSoyad() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSoyad());
        }
        if (value.getBabaCep() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBabaCep());
        }
        if (value.getBabaIs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBabaIs());
        }
        if (value.getBabaEv() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBabaEv());
        }
        if (value.getAnneCep() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnneCep());
        }
        if (value.getAnneIs() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAnneIs());
        }
        if (value.getAnneEv() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnneEv());
        }
        if (value.getAnneAd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnneAd());
        }
        if (value.getBabaAd() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBabaAd());
        }
        if (value.getVeliKim() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVeliKim());
        }
        stmt.bindLong(14, value.getOkulIndex());
        // Booleans are stored as 1 or 0. The read methods turn any nonzero value back into true.
        final int _tmp = value.getDegistirildi() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getOkul() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOkul());
        }
        final int _tmp_1 = value.getRehbereEklendi() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // The key goes to the last slot, which the SQL wraps in `nullif`, so 0 here does not reach
        // the table as 0.
        stmt.bindLong(18, value.getPrimaryKey());
      }
    };
    this.__updateAdapterOfOgrenci = new EntityDeletionOrUpdateAdapter<Ogrenci>(__db) {
      @Override
      public String createQuery() {
        // Every column, the key included, is rewritten on the row whose `primaryKey` equals the
        // last parameter. OR ABORT makes a constraint violation undo this statement and raise an
        // error.
        return "UPDATE OR ABORT `ogrenciler` SET `numara` = ?,`sinif` = ?,`ad` = ?,`soyad` = ?,`baba_cep` = ?,`baba_is` = ?,`baba_ev` = ?,`anne_cep` = ?,`anne_is` = ?,`anne_ev` = ?,`anne_ad` = ?,`baba_ad` = ?,`veli_kim` = ?,`okul_index` = ?,`degistirildi` = ?,`okul` = ?,`rehbere_eklendi` = ?,`primaryKey` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ogrenci value) {
        stmt.bindLong(1, value.getNumara());
        if (value.getSinif() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSinif());
        }
        if (value.getAd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAd());
        }
        if (value.getSoyad() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSoyad());
        }
        if (value.getBabaCep() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBabaCep());
        }
        if (value.getBabaIs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBabaIs());
        }
        if (value.getBabaEv() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBabaEv());
        }
        if (value.getAnneCep() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnneCep());
        }
        if (value.getAnneIs() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAnneIs());
        }
        if (value.getAnneEv() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnneEv());
        }
        if (value.getAnneAd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnneAd());
        }
        if (value.getBabaAd() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBabaAd());
        }
        if (value.getVeliKim() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVeliKim());
        }
        stmt.bindLong(14, value.getOkulIndex());
        final int _tmp = value.getDegistirildi() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getOkul() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOkul());
        }
        final int _tmp_1 = value.getRehbereEklendi() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        stmt.bindLong(18, value.getPrimaryKey());
        // Slot 19 feeds the WHERE clause. Slot 18 receives the same key, so the matched row keeps
        // its key while its other columns are overwritten.
        stmt.bindLong(19, value.getPrimaryKey());
      }
    };
    this.__preparedStmtOfOgrenciSil = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with this `numara`, not just one, because the condition is on `numara`
        // rather than on the key.
        final String _query = "DELETE FROM ogrenciler WHERE numara = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSinifSil = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows of one class. Binding NULL here matches no row, because `sinif = NULL`
        // is never true in SQL.
        final String _query = "DELETE FROM ogrenciler WHERE sinif = ?";
        return _query;
      }
    };
    this.__preparedStmtOfHepsiniSil = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `1=1` holds for every row, so the whole table is cleared while the table itself stays.
        final String _query = "DELETE FROM ogrenciler WHERE 1=1";
        return _query;
      }
    };
  }

  @Override
  public void ogrenciListesiEkle(ArrayList<Ogrenci> ogrenci) {
    // Inserts the whole list in one transaction, so either every row is stored or, if any insert
    // throws, none are. An empty list runs an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOgrenci.insert(ogrenci);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in `finally`, so an exception from the insert skips `setTransactionSuccessful` and
      // the transaction rolls back instead of committing.
      __db.endTransaction();
    }
  }

  @Override
  public void tekOgrenciEkle(Ogrenci ogrenci) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same insert-or-replace path as the list variant, but for a single object.
      __insertionAdapterOfOgrenci.insert(ogrenci);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void ogrenciGuncelle(Ogrenci ogrenci) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` binds the object and executes the UPDATE. If no row has that key, nothing changes
      // and no error is raised. The returned count of changed rows is ignored.
      __updateAdapterOfOgrenci.handle(ogrenci);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void ogrenciSil(int numara) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed and its argument bound before the transaction opens. It is
    // returned in `finally` so the next caller can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfOgrenciSil.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, numara);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after `endTransaction`, so the statement is not reused while this
      // transaction is still open.
      __preparedStmtOfOgrenciSil.release(_stmt);
    }
  }

  @Override
  public void sinifSil(String sinif) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSinifSil.acquire();
    int _argIndex = 1;
    // A null class name binds SQL NULL. Since `sinif = NULL` never matches, passing null deletes
    // nothing.
    if (sinif == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sinif);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSinifSil.release(_stmt);
    }
  }

  @Override
  public void hepsiniSil() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind; the statement is executed as is inside its own transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfHepsiniSil.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfHepsiniSil.release(_stmt);
    }
  }

  @Override
  public List<Ogrenci> tumOgrencileriAl() {
    // Returns every row in whatever order SQLite yields them, since the query has no ORDER BY. An
    // empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM ogrenciler";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row. A
      // missing column name throws here, before any row is read.
      final int _cursorIndexOfNumara = CursorUtil.getColumnIndexOrThrow(_cursor, "numara");
      final int _cursorIndexOfSinif = CursorUtil.getColumnIndexOrThrow(_cursor, "sinif");
      final int _cursorIndexOfAd = CursorUtil.getColumnIndexOrThrow(_cursor, "ad");
      final int _cursorIndexOfSoyad = CursorUtil.getColumnIndexOrThrow(_cursor, "soyad");
      final int _cursorIndexOfBabaCep = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_cep");
      final int _cursorIndexOfBabaIs = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_is");
      final int _cursorIndexOfBabaEv = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_ev");
      final int _cursorIndexOfAnneCep = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_cep");
      final int _cursorIndexOfAnneIs = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_is");
      final int _cursorIndexOfAnneEv = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_ev");
      final int _cursorIndexOfAnneAd = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_ad");
      final int _cursorIndexOfBabaAd = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_ad");
      final int _cursorIndexOfVeliKim = CursorUtil.getColumnIndexOrThrow(_cursor, "veli_kim");
      final int _cursorIndexOfOkulIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "okul_index");
      final int _cursorIndexOfDegistirildi = CursorUtil.getColumnIndexOrThrow(_cursor, "degistirildi");
      final int _cursorIndexOfOkul = CursorUtil.getColumnIndexOrThrow(_cursor, "okul");
      final int _cursorIndexOfRehbereEklendi = CursorUtil.getColumnIndexOrThrow(_cursor, "rehbere_eklendi");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      // Presized to the row count so the list does not grow while rows are added.
      final List<Ogrenci> _result = new ArrayList<Ogrenci>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ogrenci _item;
        final int _tmpNumara;
        _tmpNumara = _cursor.getInt(_cursorIndexOfNumara);
        final String _tmpSinif;
        _tmpSinif = _cursor.getString(_cursorIndexOfSinif);
        final String _tmpAd;
        _tmpAd = _cursor.getString(_cursorIndexOfAd);
        final String _tmpSoyad;
        _tmpSoyad = _cursor.getString(_cursorIndexOfSoyad);
        final String _tmpBabaCep;
        _tmpBabaCep = _cursor.getString(_cursorIndexOfBabaCep);
        final String _tmpBabaIs;
        _tmpBabaIs = _cursor.getString(_cursorIndexOfBabaIs);
        final String _tmpBabaEv;
        _tmpBabaEv = _cursor.getString(_cursorIndexOfBabaEv);
        final String _tmpAnneCep;
        _tmpAnneCep = _cursor.getString(_cursorIndexOfAnneCep);
        final String _tmpAnneIs;
        _tmpAnneIs = _cursor.getString(_cursorIndexOfAnneIs);
        final String _tmpAnneEv;
        _tmpAnneEv = _cursor.getString(_cursorIndexOfAnneEv);
        final String _tmpAnneAd;
        _tmpAnneAd = _cursor.getString(_cursorIndexOfAnneAd);
        final String _tmpBabaAd;
        _tmpBabaAd = _cursor.getString(_cursorIndexOfBabaAd);
        final String _tmpVeliKim;
        _tmpVeliKim = _cursor.getString(_cursorIndexOfVeliKim);
        final int _tmpOkulIndex;
        _tmpOkulIndex = _cursor.getInt(_cursorIndexOfOkulIndex);
        final boolean _tmpDegistirildi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDegistirildi);
        // Any nonzero stored value counts as true, so 1, 2 and -1 all read as true.
        _tmpDegistirildi = _tmp != 0;
        final String _tmpOkul;
        _tmpOkul = _cursor.getString(_cursorIndexOfOkul);
        final boolean _tmpRehbereEklendi;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRehbereEklendi);
        _tmpRehbereEklendi = _tmp_1 != 0;
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        // Argument order must match the `Ogrenci` constructor; the local variables are filled in
        // column-list order to keep that mapping visible.
        _item = new Ogrenci(_tmpNumara,_tmpSinif,_tmpAd,_tmpSoyad,_tmpBabaCep,_tmpBabaIs,_tmpBabaEv,_tmpAnneCep,_tmpAnneIs,_tmpAnneEv,_tmpAnneAd,_tmpBabaAd,_tmpVeliKim,_tmpOkulIndex,_tmpDegistirildi,_tmpOkul,_tmpRehbereEklendi,_tmpPrimaryKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in `finally` frees both even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Ogrenci numaraIleTekOgrenciAl(int numara) {
    // Only the first row the cursor returns is mapped. If several rows share this `numara`, which
    // one comes back depends on SQLite's order, since there is no ORDER BY. If none match, the
    // method returns null.
    final String _sql = "SELECT * FROM ogrenciler WHERE numara = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, numara);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumara = CursorUtil.getColumnIndexOrThrow(_cursor, "numara");
      final int _cursorIndexOfSinif = CursorUtil.getColumnIndexOrThrow(_cursor, "sinif");
      final int _cursorIndexOfAd = CursorUtil.getColumnIndexOrThrow(_cursor, "ad");
      final int _cursorIndexOfSoyad = CursorUtil.getColumnIndexOrThrow(_cursor, "soyad");
      final int _cursorIndexOfBabaCep = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_cep");
      final int _cursorIndexOfBabaIs = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_is");
      final int _cursorIndexOfBabaEv = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_ev");
      final int _cursorIndexOfAnneCep = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_cep");
      final int _cursorIndexOfAnneIs = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_is");
      final int _cursorIndexOfAnneEv = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_ev");
      final int _cursorIndexOfAnneAd = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_ad");
      final int _cursorIndexOfBabaAd = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_ad");
      final int _cursorIndexOfVeliKim = CursorUtil.getColumnIndexOrThrow(_cursor, "veli_kim");
      final int _cursorIndexOfOkulIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "okul_index");
      final int _cursorIndexOfDegistirildi = CursorUtil.getColumnIndexOrThrow(_cursor, "degistirildi");
      final int _cursorIndexOfOkul = CursorUtil.getColumnIndexOrThrow(_cursor, "okul");
      final int _cursorIndexOfRehbereEklendi = CursorUtil.getColumnIndexOrThrow(_cursor, "rehbere_eklendi");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final Ogrenci _result;
      // `moveToFirst` is false when no row matched, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        final int _tmpNumara;
        _tmpNumara = _cursor.getInt(_cursorIndexOfNumara);
        final String _tmpSinif;
        _tmpSinif = _cursor.getString(_cursorIndexOfSinif);
        final String _tmpAd;
        _tmpAd = _cursor.getString(_cursorIndexOfAd);
        final String _tmpSoyad;
        _tmpSoyad = _cursor.getString(_cursorIndexOfSoyad);
        final String _tmpBabaCep;
        _tmpBabaCep = _cursor.getString(_cursorIndexOfBabaCep);
        final String _tmpBabaIs;
        _tmpBabaIs = _cursor.getString(_cursorIndexOfBabaIs);
        final String _tmpBabaEv;
        _tmpBabaEv = _cursor.getString(_cursorIndexOfBabaEv);
        final String _tmpAnneCep;
        _tmpAnneCep = _cursor.getString(_cursorIndexOfAnneCep);
        final String _tmpAnneIs;
        _tmpAnneIs = _cursor.getString(_cursorIndexOfAnneIs);
        final String _tmpAnneEv;
        _tmpAnneEv = _cursor.getString(_cursorIndexOfAnneEv);
        final String _tmpAnneAd;
        _tmpAnneAd = _cursor.getString(_cursorIndexOfAnneAd);
        final String _tmpBabaAd;
        _tmpBabaAd = _cursor.getString(_cursorIndexOfBabaAd);
        final String _tmpVeliKim;
        _tmpVeliKim = _cursor.getString(_cursorIndexOfVeliKim);
        final int _tmpOkulIndex;
        _tmpOkulIndex = _cursor.getInt(_cursorIndexOfOkulIndex);
        final boolean _tmpDegistirildi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDegistirildi);
        _tmpDegistirildi = _tmp != 0;
        final String _tmpOkul;
        _tmpOkul = _cursor.getString(_cursorIndexOfOkul);
        final boolean _tmpRehbereEklendi;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRehbereEklendi);
        _tmpRehbereEklendi = _tmp_1 != 0;
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _result = new Ogrenci(_tmpNumara,_tmpSinif,_tmpAd,_tmpSoyad,_tmpBabaCep,_tmpBabaIs,_tmpBabaEv,_tmpAnneCep,_tmpAnneIs,_tmpAnneEv,_tmpAnneAd,_tmpBabaAd,_tmpVeliKim,_tmpOkulIndex,_tmpDegistirildi,_tmpOkul,_tmpRehbereEklendi,_tmpPrimaryKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Ogrenci> sinifAl(String sinif) {
    // Rows of one class, sorted by `numara` from low to high. A null argument binds NULL and
    // yields an empty list.
    final String _sql = "SELECT * FROM ogrenciler WHERE sinif = ? ORDER BY numara ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sinif == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sinif);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumara = CursorUtil.getColumnIndexOrThrow(_cursor, "numara");
      final int _cursorIndexOfSinif = CursorUtil.getColumnIndexOrThrow(_cursor, "sinif");
      final int _cursorIndexOfAd = CursorUtil.getColumnIndexOrThrow(_cursor, "ad");
      final int _cursorIndexOfSoyad = CursorUtil.getColumnIndexOrThrow(_cursor, "soyad");
      final int _cursorIndexOfBabaCep = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_cep");
      final int _cursorIndexOfBabaIs = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_is");
      final int _cursorIndexOfBabaEv = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_ev");
      final int _cursorIndexOfAnneCep = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_cep");
      final int _cursorIndexOfAnneIs = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_is");
      final int _cursorIndexOfAnneEv = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_ev");
      final int _cursorIndexOfAnneAd = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_ad");
      final int _cursorIndexOfBabaAd = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_ad");
      final int _cursorIndexOfVeliKim = CursorUtil.getColumnIndexOrThrow(_cursor, "veli_kim");
      final int _cursorIndexOfOkulIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "okul_index");
      final int _cursorIndexOfDegistirildi = CursorUtil.getColumnIndexOrThrow(_cursor, "degistirildi");
      final int _cursorIndexOfOkul = CursorUtil.getColumnIndexOrThrow(_cursor, "okul");
      final int _cursorIndexOfRehbereEklendi = CursorUtil.getColumnIndexOrThrow(_cursor, "rehbere_eklendi");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final List<Ogrenci> _result = new ArrayList<Ogrenci>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ogrenci _item;
        final int _tmpNumara;
        _tmpNumara = _cursor.getInt(_cursorIndexOfNumara);
        final String _tmpSinif;
        _tmpSinif = _cursor.getString(_cursorIndexOfSinif);
        final String _tmpAd;
        _tmpAd = _cursor.getString(_cursorIndexOfAd);
        final String _tmpSoyad;
        _tmpSoyad = _cursor.getString(_cursorIndexOfSoyad);
        final String _tmpBabaCep;
        _tmpBabaCep = _cursor.getString(_cursorIndexOfBabaCep);
        final String _tmpBabaIs;
        _tmpBabaIs = _cursor.getString(_cursorIndexOfBabaIs);
        final String _tmpBabaEv;
        _tmpBabaEv = _cursor.getString(_cursorIndexOfBabaEv);
        final String _tmpAnneCep;
        _tmpAnneCep = _cursor.getString(_cursorIndexOfAnneCep);
        final String _tmpAnneIs;
        _tmpAnneIs = _cursor.getString(_cursorIndexOfAnneIs);
        final String _tmpAnneEv;
        _tmpAnneEv = _cursor.getString(_cursorIndexOfAnneEv);
        final String _tmpAnneAd;
        _tmpAnneAd = _cursor.getString(_cursorIndexOfAnneAd);
        final String _tmpBabaAd;
        _tmpBabaAd = _cursor.getString(_cursorIndexOfBabaAd);
        final String _tmpVeliKim;
        _tmpVeliKim = _cursor.getString(_cursorIndexOfVeliKim);
        final int _tmpOkulIndex;
        _tmpOkulIndex = _cursor.getInt(_cursorIndexOfOkulIndex);
        final boolean _tmpDegistirildi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDegistirildi);
        _tmpDegistirildi = _tmp != 0;
        final String _tmpOkul;
        _tmpOkul = _cursor.getString(_cursorIndexOfOkul);
        final boolean _tmpRehbereEklendi;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRehbereEklendi);
        _tmpRehbereEklendi = _tmp_1 != 0;
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item = new Ogrenci(_tmpNumara,_tmpSinif,_tmpAd,_tmpSoyad,_tmpBabaCep,_tmpBabaIs,_tmpBabaEv,_tmpAnneCep,_tmpAnneIs,_tmpAnneEv,_tmpAnneAd,_tmpBabaAd,_tmpVeliKim,_tmpOkulIndex,_tmpDegistirildi,_tmpOkul,_tmpRehbereEklendi,_tmpPrimaryKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Ogrenci> siniflariAl(List<String> siniflar) {
    // Builds the IN list with one `?` per requested class. For example, `["9A", "9B"]` produces
    // `SELECT * FROM ogrenciler WHERE sinif IN(?,?) ORDER BY sinif ASC, numara ASC`. The result is
    // grouped by class name and then ordered by number within each class.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ogrenciler WHERE sinif IN(");
    final int _inputSize = siniflar.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY sinif ASC, numara ASC");
    final String _sql = _stringBuilder.toString();
    // The pooled query needs as many binding slots as there are placeholders; with no fixed
    // arguments this is just the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Slots start at 1 and advance once per element, so the nth class name fills the nth `?`. A
    // null element binds NULL, which matches no row.
    for (String _item : siniflar) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumara = CursorUtil.getColumnIndexOrThrow(_cursor, "numara");
      final int _cursorIndexOfSinif = CursorUtil.getColumnIndexOrThrow(_cursor, "sinif");
      final int _cursorIndexOfAd = CursorUtil.getColumnIndexOrThrow(_cursor, "ad");
      final int _cursorIndexOfSoyad = CursorUtil.getColumnIndexOrThrow(_cursor, "soyad");
      final int _cursorIndexOfBabaCep = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_cep");
      final int _cursorIndexOfBabaIs = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_is");
      final int _cursorIndexOfBabaEv = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_ev");
      final int _cursorIndexOfAnneCep = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_cep");
      final int _cursorIndexOfAnneIs = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_is");
      final int _cursorIndexOfAnneEv = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_ev");
      final int _cursorIndexOfAnneAd = CursorUtil.getColumnIndexOrThrow(_cursor, "anne_ad");
      final int _cursorIndexOfBabaAd = CursorUtil.getColumnIndexOrThrow(_cursor, "baba_ad");
      final int _cursorIndexOfVeliKim = CursorUtil.getColumnIndexOrThrow(_cursor, "veli_kim");
      final int _cursorIndexOfOkulIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "okul_index");
      final int _cursorIndexOfDegistirildi = CursorUtil.getColumnIndexOrThrow(_cursor, "degistirildi");
      final int _cursorIndexOfOkul = CursorUtil.getColumnIndexOrThrow(_cursor, "okul");
      final int _cursorIndexOfRehbereEklendi = CursorUtil.getColumnIndexOrThrow(_cursor, "rehbere_eklendi");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      // Same row mapping as in the other full-row queries; `_item_1` is used because `_item` is
      // already taken by the loop over class names.
      final List<Ogrenci> _result = new ArrayList<Ogrenci>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ogrenci _item_1;
        final int _tmpNumara;
        _tmpNumara = _cursor.getInt(_cursorIndexOfNumara);
        final String _tmpSinif;
        _tmpSinif = _cursor.getString(_cursorIndexOfSinif);
        final String _tmpAd;
        _tmpAd = _cursor.getString(_cursorIndexOfAd);
        final String _tmpSoyad;
        _tmpSoyad = _cursor.getString(_cursorIndexOfSoyad);
        final String _tmpBabaCep;
        _tmpBabaCep = _cursor.getString(_cursorIndexOfBabaCep);
        final String _tmpBabaIs;
        _tmpBabaIs = _cursor.getString(_cursorIndexOfBabaIs);
        final String _tmpBabaEv;
        _tmpBabaEv = _cursor.getString(_cursorIndexOfBabaEv);
        final String _tmpAnneCep;
        _tmpAnneCep = _cursor.getString(_cursorIndexOfAnneCep);
        final String _tmpAnneIs;
        _tmpAnneIs = _cursor.getString(_cursorIndexOfAnneIs);
        final String _tmpAnneEv;
        _tmpAnneEv = _cursor.getString(_cursorIndexOfAnneEv);
        final String _tmpAnneAd;
        _tmpAnneAd = _cursor.getString(_cursorIndexOfAnneAd);
        final String _tmpBabaAd;
        _tmpBabaAd = _cursor.getString(_cursorIndexOfBabaAd);
        final String _tmpVeliKim;
        _tmpVeliKim = _cursor.getString(_cursorIndexOfVeliKim);
        final int _tmpOkulIndex;
        _tmpOkulIndex = _cursor.getInt(_cursorIndexOfOkulIndex);
        final boolean _tmpDegistirildi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDegistirildi);
        _tmpDegistirildi = _tmp != 0;
        final String _tmpOkul;
        _tmpOkul = _cursor.getString(_cursorIndexOfOkul);
        final boolean _tmpRehbereEklendi;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRehbereEklendi);
        _tmpRehbereEklendi = _tmp_1 != 0;
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item_1 = new Ogrenci(_tmpNumara,_tmpSinif,_tmpAd,_tmpSoyad,_tmpBabaCep,_tmpBabaIs,_tmpBabaEv,_tmpAnneCep,_tmpAnneIs,_tmpAnneEv,_tmpAnneAd,_tmpBabaAd,_tmpVeliKim,_tmpOkulIndex,_tmpDegistirildi,_tmpOkul,_tmpRehbereEklendi,_tmpPrimaryKey);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> sinifIsimleriniAl() {
    // One entry per distinct class name, sorted ascending. Rows whose `sinif` is NULL collapse
    // into a single group that SQLite sorts before all non-NULL names.
    final String _sql = "SELECT DISTINCT sinif FROM ogrenciler ORDER BY sinif ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column, so no name lookup is needed.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> sinifNumaraListesi(String sinif) {
    // Numbers for one class, with duplicates kept and no guaranteed order, because the query has
    // neither DISTINCT nor ORDER BY.
    final String _sql = "SELECT numara FROM ogrenciler WHERE sinif = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sinif == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sinif);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Checking for NULL first keeps a missing number as a null `Integer` instead of turning it
        // into 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> siniflarNumaraListesi(ArrayList<String> sinif) {
    // Numbers for every listed class in one flat list, with no grouping or ordering. The same
    // `numara` appears once per matching row, so a number present in two listed classes appears
    // twice.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT numara FROM ogrenciler WHERE sinif IN (");
    final int _inputSize = sinif.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each class name to its own placeholder from slot 1 upward, matching the `?` marks
    // appended above.
    for (String _item : sinif) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getInt(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int sinifMevcuduAl(String sinif) {
    // Counts distinct non-NULL numbers in one class, so repeated numbers count once. For example,
    // rows with `numara` 5, 5 and 7 give 2.
    final String _sql = "SELECT COUNT(DISTINCT numara) FROM ogrenciler WHERE sinif = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sinif == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sinif);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns exactly one row, so the first branch normally runs.
      // The 0 fallback only covers a cursor that has no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> siniflarinMevcutlariniAl(ArrayList<String> sinifs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Returns one count per listed class that has at least one row, ordered by class name rather
    // than by input order. For example, input `["9B", "9A", "9C"]` with no rows for 9C gives
    // `[count of 9A, count of 9B]`. A result index therefore lines up with the sorted names
    // present in the table, not with the input list.
    _stringBuilder.append("SELECT COUNT(DISTINCT numara) FROM ogrenciler WHERE sinif IN (");
    final int _inputSize = sinifs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY sinif ORDER BY sinif ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : sinifs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item_1;
        // A count is never NULL, but the null check keeps the mapping uniform with the other
        // `Integer` list readers.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getInt(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void siniflariSil(ArrayList<String> siniflar) {
    // The placeholder count depends on the list size, so a fresh statement is compiled on each
    // call instead of reusing a shared one. For example, three names produce `DELETE FROM
    // ogrenciler WHERE sinif IN (?,?,?)`.
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ogrenciler WHERE sinif IN (");
    StringUtil.appendPlaceholders(_stringBuilder, siniflar.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // All names are bound before the transaction opens. A null element binds NULL and removes
    // nothing for that slot.
    for (String _item : siniflar) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // One execution deletes the rows of all listed classes together, so the deletion commits or
      // rolls back as a whole.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
