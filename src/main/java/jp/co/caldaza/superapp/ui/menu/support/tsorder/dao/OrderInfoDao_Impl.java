/*
 * Stores, removes, updates and reads OrderInfo rows in the order_info table through a RoomDatabase
 * passed to the constructor. The constructor builds three statement adapters once: an insert, a
 * delete keyed on id, and a full-row update keyed on id. insert, delete and update each wrap their
 * adapter call in a transaction, so a failed statement is rolled back. getAll and getOrderInfoById
 * run SELECT * queries and rebuild OrderInfo objects column by column, turning SQL NULL into Java
 * null. All methods block and share the one database handle.
 */
package jp.co.caldaza.superapp.ui.menu.support.tsorder.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo;

/**
 * Room implementation of OrderInfoDao. It maps OrderInfo objects to the 19 columns of the
 * `order_info` table and back. Each write runs in its own transaction.
 */
public final class OrderInfoDao_Impl implements OrderInfoDao {
  /**
   * Database handle shared by every adapter and query. All transactions and cursors below are
   * opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter. It compiles its SQL once and reuses that statement on later calls, binding
   * fresh values each time.
   */
  private final EntityInsertionAdapter<OrderInfo> __insertionAdapterOfOrderInfo;

  /**
   * Delete adapter. It binds only the id, so every other field of the passed object is ignored
   * when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<OrderInfo> __deletionAdapterOfOrderInfo;

  /**
   * Update adapter. It rewrites all 19 columns of the row whose id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<OrderInfo> __updateAdapterOfOrderInfo;

  /**
   * Builds all three adapters here, so their SQL text and bind order are fixed for the DAO's
   * lifetime. Each adapter's bind order must match the column order in its own SQL string.
   */
  public OrderInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass: createQuery supplies the SQL and bind fills its 19 placeholders from one
    // OrderInfo.
    this.__insertionAdapterOfOrderInfo = new EntityInsertionAdapter<OrderInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so 0 means "no id given" and leaves the value
        // to the table definition. Any other id, for example 42, is stored as given. OR ABORT
        // makes a constraint conflict, such as a duplicate id, throw instead of overwriting.
        return "INSERT OR ABORT INTO `order_info` (`id`,`corp`,`customerAccount`,`outlet`,`dwellType`,`schedArea`,`actionDate`,`timeSlot`,`confrontation`,`phoneNo`,`points`,`symptom`,`taskCode`,`siteId`,`lastModifiedDate`,`operationMode`,`bssId`,`nameKanaHalf`,`orderDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderInfo value) {
        // Placeholder 1 is the id. It is bound as a long and passes through the nullif above, so
        // it never needs a null check.
        stmt.bindLong(1, value.getId());
        // Each string field is bound as SQL NULL when null, because bindString would not take a
        // null value. Placeholders 2 to 19 follow the column list in createQuery exactly, so
        // reordering one without the other shifts values into the wrong columns.
        if (value.getCorp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCorp());
        }
        // The getter is getCustAccount, but the column is customerAccount. Renaming either side
        // must keep this pairing.
        if (value.getCustAccount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustAccount());
        }
        if (value.getOutlet() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutlet());
        }
        if (value.getDwellType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDwellType());
        }
        if (value.getSchedArea() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchedArea());
        }
        if (value.getActionDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActionDate());
        }
        if (value.getTimeSlot() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTimeSlot());
        }
        if (value.getConfrontation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConfrontation());
        }
        if (value.getPhoneNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNo());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPoints());
        }
        if (value.getSymptom() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSymptom());
        }
        if (value.getTaskCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTaskCode());
        }
        if (value.getSiteId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSiteId());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastModifiedDate());
        }
        if (value.getOperationMode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOperationMode());
        }
        if (value.getBssId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBssId());
        }
        if (value.getNameKanaHalf() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNameKanaHalf());
        }
        // orderDate is the last column. getAll sorts on it, so the text format written here
        // decides the order those results come back in.
        if (value.getOrderDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOrderDate());
        }
      }
    };
    // Deletion matches on id alone, so any object carrying the right id removes that row even if
    // its other fields are stale.
    this.__deletionAdapterOfOrderInfo = new EntityDeletionOrUpdateAdapter<OrderInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `order_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderInfo value) {
        // The only placeholder is the id. An id with no matching row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update binds 20 values: 19 for the SET list and one more for the WHERE clause.
    this.__updateAdapterOfOrderInfo = new EntityDeletionOrUpdateAdapter<OrderInfo>(__db) {
      @Override
      public String createQuery() {
        // id is both set and matched. Because both bindings come from the same getId(), the key
        // itself never changes. A missing id updates no rows and raises no error. OR ABORT makes a
        // constraint conflict throw.
        return "UPDATE OR ABORT `order_info` SET `id` = ?,`corp` = ?,`customerAccount` = ?,`outlet` = ?,`dwellType` = ?,`schedArea` = ?,`actionDate` = ?,`timeSlot` = ?,`confrontation` = ?,`phoneNo` = ?,`points` = ?,`symptom` = ?,`taskCode` = ?,`siteId` = ?,`lastModifiedDate` = ?,`operationMode` = ?,`bssId` = ?,`nameKanaHalf` = ?,`orderDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderInfo value) {
        // Placeholders 1 to 19 use the same order and null handling as the insert adapter's bind.
        // A column added to one adapter must be added to both.
        stmt.bindLong(1, value.getId());
        if (value.getCorp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCorp());
        }
        if (value.getCustAccount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustAccount());
        }
        if (value.getOutlet() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutlet());
        }
        if (value.getDwellType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDwellType());
        }
        if (value.getSchedArea() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchedArea());
        }
        if (value.getActionDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActionDate());
        }
        if (value.getTimeSlot() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTimeSlot());
        }
        if (value.getConfrontation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConfrontation());
        }
        if (value.getPhoneNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNo());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPoints());
        }
        if (value.getSymptom() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSymptom());
        }
        if (value.getTaskCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTaskCode());
        }
        if (value.getSiteId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSiteId());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastModifiedDate());
        }
        if (value.getOperationMode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOperationMode());
        }
        if (value.getBssId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBssId());
        }
        if (value.getNameKanaHalf() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNameKanaHalf());
        }
        if (value.getOrderDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOrderDate());
        }
        // Placeholder 20 feeds the WHERE clause. Using the same id as placeholder 1 is what
        // targets the existing row.
        stmt.bindLong(20, value.getId());
      }
    };
  }

  /**
   * Inserts one row. Any row id the database assigns is not returned, so callers that need the new
   * id must read it back, for example with getAll.
   */
  @Override
  public void insert(OrderInfo orderInfo) {
    // Throws if called inside a Room suspending transaction, where this blocking call on another
    // thread could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // On a constraint conflict this throws, so setTransactionSuccessful is skipped and the
      // finally block rolls back.
      __insertionAdapterOfOrderInfo.insert(orderInfo);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. On any exception the insert
      // is rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed. This is 0 when no row has the object's id.
   */
  @Override
  public int delete(OrderInfo orderInfo) {
    // Running total in the style of batch deletes. Only one entity is handled here, so it equals
    // the single handle() count.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() runs the DELETE and returns the affected row count.
      _total += __deletionAdapterOfOrderInfo.handle(orderInfo);
      __db.setTransactionSuccessful();
      // The return happens inside try, so the finally block still ends and commits the transaction
      // before the caller sees the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one row by id. The affected-row count from handle() is discarded, so an update of a
   * missing id fails silently.
   */
  @Override
  public void update(OrderInfo orderInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the 20-placeholder UPDATE built in the constructor.
      __updateAdapterOfOrderInfo.handle(orderInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row matching both corp and custAccount, newest orderDate first by text order. It
   * returns an empty list, never null, when nothing matches.
   */
  @Override
  public List<OrderInfo> getAll(String corp, String custAccount) {
    // A null argument is bound as NULL, and "corp = NULL" is never true in SQL, so a null corp or
    // custAccount always yields an empty list. SQLite places NULL orderDate values last in a DESC
    // sort.
    final String _sql = "SELECT * FROM order_info WHERE corp = ? and customerAccount = ? ORDER BY orderDate DESC";
    // Takes a pooled statement sized for 2 arguments. It must be released in the finally block to
    // return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 is corp and placeholder 2 is custAccount, matching their order in the WHERE
    // clause.
    if (corp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, corp);
    }
    _argIndex = 2;
    if (custAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, custAccount);
    }
    // Same guard as the writes. This read blocks and must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor is closed in the finally block even
    // if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop, not per row. A missing column throws
      // IllegalArgumentException instead of misreading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCorp = CursorUtil.getColumnIndexOrThrow(_cursor, "corp");
      final int _cursorIndexOfCustAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "customerAccount");
      final int _cursorIndexOfOutlet = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet");
      final int _cursorIndexOfDwellType = CursorUtil.getColumnIndexOrThrow(_cursor, "dwellType");
      final int _cursorIndexOfSchedArea = CursorUtil.getColumnIndexOrThrow(_cursor, "schedArea");
      final int _cursorIndexOfActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actionDate");
      final int _cursorIndexOfTimeSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSlot");
      final int _cursorIndexOfConfrontation = CursorUtil.getColumnIndexOrThrow(_cursor, "confrontation");
      final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfSymptom = CursorUtil.getColumnIndexOrThrow(_cursor, "symptom");
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "taskCode");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfBssId = CursorUtil.getColumnIndexOrThrow(_cursor, "bssId");
      final int _cursorIndexOfNameKanaHalf = CursorUtil.getColumnIndexOrThrow(_cursor, "nameKanaHalf");
      final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDate");
      // Presized to the row count so the list does not grow while rows are added.
      final List<OrderInfo> _result = new ArrayList<OrderInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderInfo _item;
        final int _tmpId;
        // id is read with getInt with no null check, matching the int the OrderInfo constructor
        // takes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCorp;
        // Each text column is checked with isNull first, so a stored NULL becomes Java null
        // instead of relying on getString's behavior for NULL.
        if (_cursor.isNull(_cursorIndexOfCorp)) {
          _tmpCorp = null;
        } else {
          _tmpCorp = _cursor.getString(_cursorIndexOfCorp);
        }
        final String _tmpCustAccount;
        if (_cursor.isNull(_cursorIndexOfCustAccount)) {
          _tmpCustAccount = null;
        } else {
          _tmpCustAccount = _cursor.getString(_cursorIndexOfCustAccount);
        }
        final String _tmpOutlet;
        if (_cursor.isNull(_cursorIndexOfOutlet)) {
          _tmpOutlet = null;
        } else {
          _tmpOutlet = _cursor.getString(_cursorIndexOfOutlet);
        }
        final String _tmpDwellType;
        if (_cursor.isNull(_cursorIndexOfDwellType)) {
          _tmpDwellType = null;
        } else {
          _tmpDwellType = _cursor.getString(_cursorIndexOfDwellType);
        }
        final String _tmpSchedArea;
        if (_cursor.isNull(_cursorIndexOfSchedArea)) {
          _tmpSchedArea = null;
        } else {
          _tmpSchedArea = _cursor.getString(_cursorIndexOfSchedArea);
        }
        final String _tmpActionDate;
        if (_cursor.isNull(_cursorIndexOfActionDate)) {
          _tmpActionDate = null;
        } else {
          _tmpActionDate = _cursor.getString(_cursorIndexOfActionDate);
        }
        final String _tmpTimeSlot;
        if (_cursor.isNull(_cursorIndexOfTimeSlot)) {
          _tmpTimeSlot = null;
        } else {
          _tmpTimeSlot = _cursor.getString(_cursorIndexOfTimeSlot);
        }
        final String _tmpConfrontation;
        if (_cursor.isNull(_cursorIndexOfConfrontation)) {
          _tmpConfrontation = null;
        } else {
          _tmpConfrontation = _cursor.getString(_cursorIndexOfConfrontation);
        }
        final String _tmpPhoneNo;
        if (_cursor.isNull(_cursorIndexOfPhoneNo)) {
          _tmpPhoneNo = null;
        } else {
          _tmpPhoneNo = _cursor.getString(_cursorIndexOfPhoneNo);
        }
        final String _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getString(_cursorIndexOfPoints);
        }
        final String _tmpSymptom;
        if (_cursor.isNull(_cursorIndexOfSymptom)) {
          _tmpSymptom = null;
        } else {
          _tmpSymptom = _cursor.getString(_cursorIndexOfSymptom);
        }
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        final String _tmpSiteId;
        if (_cursor.isNull(_cursorIndexOfSiteId)) {
          _tmpSiteId = null;
        } else {
          _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
        }
        final String _tmpLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        }
        final String _tmpOperationMode;
        if (_cursor.isNull(_cursorIndexOfOperationMode)) {
          _tmpOperationMode = null;
        } else {
          _tmpOperationMode = _cursor.getString(_cursorIndexOfOperationMode);
        }
        final String _tmpBssId;
        if (_cursor.isNull(_cursorIndexOfBssId)) {
          _tmpBssId = null;
        } else {
          _tmpBssId = _cursor.getString(_cursorIndexOfBssId);
        }
        final String _tmpNameKanaHalf;
        if (_cursor.isNull(_cursorIndexOfNameKanaHalf)) {
          _tmpNameKanaHalf = null;
        } else {
          _tmpNameKanaHalf = _cursor.getString(_cursorIndexOfNameKanaHalf);
        }
        final String _tmpOrderDate;
        if (_cursor.isNull(_cursorIndexOfOrderDate)) {
          _tmpOrderDate = null;
        } else {
          _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
        }
        // Arguments must follow the OrderInfo constructor's parameter order, which here is the
        // table's column order. A mismatch would compile fine but swap string fields.
        _item = new OrderInfo(_tmpId,_tmpCorp,_tmpCustAccount,_tmpOutlet,_tmpDwellType,_tmpSchedArea,_tmpActionDate,_tmpTimeSlot,_tmpConfrontation,_tmpPhoneNo,_tmpPoints,_tmpSymptom,_tmpTaskCode,_tmpSiteId,_tmpLastModifiedDate,_tmpOperationMode,_tmpBssId,_tmpNameKanaHalf,_tmpOrderDate);
        _result.add(_item);
      }
      // Rows arrive in the ORDER BY order, and the list keeps that order.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, since the statement goes back to a
      // shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by id. It returns null when no row matches, so callers must null-check.
   */
  @Override
  public OrderInfo getOrderInfoById(int id) {
    final String _sql = "SELECT * FROM order_info WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive int, so it is bound directly as a long with no null branch.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup as in getAll. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCorp = CursorUtil.getColumnIndexOrThrow(_cursor, "corp");
      final int _cursorIndexOfCustAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "customerAccount");
      final int _cursorIndexOfOutlet = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet");
      final int _cursorIndexOfDwellType = CursorUtil.getColumnIndexOrThrow(_cursor, "dwellType");
      final int _cursorIndexOfSchedArea = CursorUtil.getColumnIndexOrThrow(_cursor, "schedArea");
      final int _cursorIndexOfActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actionDate");
      final int _cursorIndexOfTimeSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSlot");
      final int _cursorIndexOfConfrontation = CursorUtil.getColumnIndexOrThrow(_cursor, "confrontation");
      final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfSymptom = CursorUtil.getColumnIndexOrThrow(_cursor, "symptom");
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "taskCode");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfBssId = CursorUtil.getColumnIndexOrThrow(_cursor, "bssId");
      final int _cursorIndexOfNameKanaHalf = CursorUtil.getColumnIndexOrThrow(_cursor, "nameKanaHalf");
      final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDate");
      final OrderInfo _result;
      // Only the first row is mapped. If more than one row had this id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCorp;
        if (_cursor.isNull(_cursorIndexOfCorp)) {
          _tmpCorp = null;
        } else {
          _tmpCorp = _cursor.getString(_cursorIndexOfCorp);
        }
        final String _tmpCustAccount;
        if (_cursor.isNull(_cursorIndexOfCustAccount)) {
          _tmpCustAccount = null;
        } else {
          _tmpCustAccount = _cursor.getString(_cursorIndexOfCustAccount);
        }
        final String _tmpOutlet;
        if (_cursor.isNull(_cursorIndexOfOutlet)) {
          _tmpOutlet = null;
        } else {
          _tmpOutlet = _cursor.getString(_cursorIndexOfOutlet);
        }
        final String _tmpDwellType;
        if (_cursor.isNull(_cursorIndexOfDwellType)) {
          _tmpDwellType = null;
        } else {
          _tmpDwellType = _cursor.getString(_cursorIndexOfDwellType);
        }
        final String _tmpSchedArea;
        if (_cursor.isNull(_cursorIndexOfSchedArea)) {
          _tmpSchedArea = null;
        } else {
          _tmpSchedArea = _cursor.getString(_cursorIndexOfSchedArea);
        }
        final String _tmpActionDate;
        if (_cursor.isNull(_cursorIndexOfActionDate)) {
          _tmpActionDate = null;
        } else {
          _tmpActionDate = _cursor.getString(_cursorIndexOfActionDate);
        }
        final String _tmpTimeSlot;
        if (_cursor.isNull(_cursorIndexOfTimeSlot)) {
          _tmpTimeSlot = null;
        } else {
          _tmpTimeSlot = _cursor.getString(_cursorIndexOfTimeSlot);
        }
        final String _tmpConfrontation;
        if (_cursor.isNull(_cursorIndexOfConfrontation)) {
          _tmpConfrontation = null;
        } else {
          _tmpConfrontation = _cursor.getString(_cursorIndexOfConfrontation);
        }
        final String _tmpPhoneNo;
        if (_cursor.isNull(_cursorIndexOfPhoneNo)) {
          _tmpPhoneNo = null;
        } else {
          _tmpPhoneNo = _cursor.getString(_cursorIndexOfPhoneNo);
        }
        final String _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getString(_cursorIndexOfPoints);
        }
        final String _tmpSymptom;
        if (_cursor.isNull(_cursorIndexOfSymptom)) {
          _tmpSymptom = null;
        } else {
          _tmpSymptom = _cursor.getString(_cursorIndexOfSymptom);
        }
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        final String _tmpSiteId;
        if (_cursor.isNull(_cursorIndexOfSiteId)) {
          _tmpSiteId = null;
        } else {
          _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
        }
        final String _tmpLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        }
        final String _tmpOperationMode;
        if (_cursor.isNull(_cursorIndexOfOperationMode)) {
          _tmpOperationMode = null;
        } else {
          _tmpOperationMode = _cursor.getString(_cursorIndexOfOperationMode);
        }
        final String _tmpBssId;
        if (_cursor.isNull(_cursorIndexOfBssId)) {
          _tmpBssId = null;
        } else {
          _tmpBssId = _cursor.getString(_cursorIndexOfBssId);
        }
        final String _tmpNameKanaHalf;
        if (_cursor.isNull(_cursorIndexOfNameKanaHalf)) {
          _tmpNameKanaHalf = null;
        } else {
          _tmpNameKanaHalf = _cursor.getString(_cursorIndexOfNameKanaHalf);
        }
        final String _tmpOrderDate;
        if (_cursor.isNull(_cursorIndexOfOrderDate)) {
          _tmpOrderDate = null;
        } else {
          _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
        }
        // Same constructor order as in getAll. Both mappings must be changed together.
        _result = new OrderInfo(_tmpId,_tmpCorp,_tmpCustAccount,_tmpOutlet,_tmpDwellType,_tmpSchedArea,_tmpActionDate,_tmpTimeSlot,_tmpConfrontation,_tmpPhoneNo,_tmpPoints,_tmpSymptom,_tmpTaskCode,_tmpSiteId,_tmpLastModifiedDate,_tmpOperationMode,_tmpBssId,_tmpNameKanaHalf,_tmpOrderDate);
      } else {
        // An empty result gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and not-found paths, and when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the type converters this DAO needs. The list is empty because every column maps to an
   * int or a String, which SQLite binds and reads directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
