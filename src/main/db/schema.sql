-- rm -f src/main/assets/moneySave.db && sqlite3 src/main/assets/moneySave.db < src/main/db/schema.sql
--
-- Bundled database that DatabaseLoader copies on first start, at the app's current level
-- (R.string.db_ver = "9"; the restore compares a restored file's level with it). An install that
-- stored an older level runs MoneyDao's steps up to 9 instead: 4 card.use_card, gubun2, money.type,
-- money.gubun2; 5 money.memo, money.divide_seq; 6 card.sms_card_nm2; 7 no account table; 9 sms.
-- Rollback journal, user_version 0 (MoneySaveDbHelper calls its empty onCreate and sets 1).

PRAGMA journal_mode = DELETE;
PRAGMA user_version = 0;

BEGIN TRANSACTION;

-- 거래 내역. dt is text yyyyMMddHHmm (12 chars); the DAO compares it with unquoted digit runs.
CREATE TABLE money (seq INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, dt CHAR(12) NOT NULL, gubun INTEGER NOT NULL DEFAULT (0), card INTEGER NOT NULL DEFAULT (0), dscpt VARCHAR2(100) NOT NULL, money INTEGER NOT NULL DEFAULT (0), type INTEGER NOT NULL DEFAULT (1), gubun2 INTEGER NOT NULL DEFAULT (0), memo VARCHAR2(100), divide_seq INTEGER DEFAULT (0));
CREATE INDEX idx_money_dt ON money (dt);

-- 지출 구분 (M)
CREATE TABLE gubun (gubun INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, gubun_nm VARCHAR2(20) NOT NULL, order_seq INTEGER NOT NULL DEFAULT (0));
CREATE UNIQUE INDEX idx_gubun_nm_unique ON gubun (gubun_nm);

-- 수입 구분 (P)
CREATE TABLE gubun2 (gubun INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, gubun_nm VARCHAR2(20) NOT NULL, order_seq INTEGER NOT NULL DEFAULT (0));
CREATE UNIQUE INDEX idx_gubun2_nm_unique ON gubun2 (gubun_nm);

-- 계좌
CREATE TABLE card (card INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, card_nm VARCHAR2(20) NOT NULL, order_seq INTEGER NOT NULL DEFAULT (0), sms_card_nm VARCHAR2(100) DEFAULT (''), use_card CHAR(1) NOT NULL DEFAULT ('Y'), sms_card_nm2 VARCHAR2(100));

-- 알림. type 0..5, condition 0..3, used 0/1, always_alert 0/1
CREATE TABLE alert (alert INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, alert_nm VARCHAR2(100) NOT NULL, alert_dscpt VARCHAR2(255), order_seq INTEGER NOT NULL DEFAULT (0), type INTEGER NOT NULL DEFAULT (0), gubun INTEGER NOT NULL DEFAULT (0), card INTEGER NOT NULL DEFAULT (0), condition INTEGER NOT NULL DEFAULT (0), money INTEGER NOT NULL DEFAULT (0), used INTEGER NOT NULL DEFAULT (0), always_alert INTEGER NOT NULL DEFAULT (0));

-- 읽은 SMS
CREATE TABLE sms (sms INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, date CHAR(16) NOT NULL, address VARCHAR2(20), body VARCHAR2(255) NOT NULL);
CREATE INDEX idx_date ON sms (date);

CREATE TABLE db_ver (db_ver INTEGER NOT NULL PRIMARY KEY);
INSERT INTO db_ver (db_ver) VALUES (9);

-- 기본 구분/계좌 (id 1, never deleted; initGubun/initAccount keep them at order_seq 1)
INSERT INTO gubun (gubun, gubun_nm, order_seq) VALUES (1, '지출', 1);
INSERT INTO gubun2 (gubun, gubun_nm, order_seq) VALUES (1, '수입', 1);
INSERT INTO card (card, card_nm, order_seq, sms_card_nm) VALUES (1, '현금', 1, '');

COMMIT;
