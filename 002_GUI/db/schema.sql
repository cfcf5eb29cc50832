-- SQLite schema of the warehouse program (002_GUI) and the library screens it carries.
-- Make the database in the installation folder (002_GUI):
--   sqlite3 warehouse.db < db/schema.sql && sqlite3 warehouse.db < db/data.sql
--
-- Types, read off the code's SQL:
--   TEXT          ids, codes, names; dates as 'yyyy-MM-dd' (the grids, filters and the
--                 strftime('%Y'/'%m', ...) month updates all work on that text).
--   INTEGER       action ids (TT_ACTION_GP.ACTION = max(ACTION)+1, and the ENABLE, ACTION,
--                 LAST_CERT, DISABLE, confirm* columns that hold them), months yyyyMM
--                 (JAHR_MONAT...), rights.
--   Business-type codes are TEXT one-digit codes: "GESCH_TYP_CODE >= 4" then compares
--   '5' >= '4', and a partner saved with an empty code ('') counts as a receiver
--   (< 4), not as a payee.
--   NUMERIC REAL  prices, costs and quantities. The name holds REAL, so SQLite gives the
--                 column REAL affinity: 12 is kept as 12.0 and BUY_PREISE*80/100 or
--                 FUELLUNGEN*INH_FUELLUNGEN/100 are not cut by integer division. The JDBC
--                 driver reports the type name "NUMERIC REAL", which the grid export
--                 (universal.ExcelSave, DB.saveCSV/saveExcel) takes for a number.
-- Columns that the code's joins name without a table prefix stand in one table only
-- (e.g. DISABLE, JAHR_MONAT and Receive_Date only in the head tables, PCS_01, PREISE,
-- COST and ART_ID only in the detail tables, no PREISE in T_WA_ART_O or T_WA_HS).
-- T_DBProtokoll_H is not here: Datenbank.DB_Protokoll creates it when it is first needed.

-- ---------------------------------------------------------------- users and rights
CREATE TABLE T_USR (
  USR_ID         TEXT NOT NULL PRIMARY KEY,   -- new ids: max(USR_ID)+1, 4 digits (ZLUser_pln)
  NAME           TEXT,                        -- the login name (DialogLogin matches NAME)
  PASSWORD       TEXT,                        -- Datenbank.UserCrypt.encrypt(password)
  ZUGRIFF_RIGHT  TEXT,                        -- 'Y' lets the user in
  USR_TLN_ID     TEXT                         -- read by XmlRpc.Client.DialogLogin_Client
);

CREATE TABLE T_MODULES_H (
  MODULE_ID      TEXT NOT NULL PRIMARY KEY,
  MODULE_NAME    TEXT,
  BEZEICHNUNG    TEXT
);

CREATE TABLE T_USR_RICHT_H (
  USR_ID         TEXT NOT NULL,
  MODULE_ID      TEXT NOT NULL,
  ZUGRIFF_RICHT  INTEGER,
  PRIMARY KEY (USR_ID, MODULE_ID)
);

CREATE TABLE T_License_H (
  LicenseId      TEXT NOT NULL PRIMARY KEY,
  LicenseKey     TEXT,                        -- the action id of 'License-new'
  Bezeichnung    TEXT                         -- 'Y' while the licence is valid
);

-- ---------------------------------------------------------------- actions
CREATE TABLE TT_ACTION_GP (
  ACTION         INTEGER NOT NULL PRIMARY KEY, -- max(ACTION)+1 (Datenbank.Action)
  ACTION_GRP     INTEGER,
  ACTION_CODE    TEXT,
  TIMESTAMP      TEXT,                        -- datetime('yyyy-MM-dd HH:mm:ss')
  USR_ID         TEXT,
  INFO           TEXT,
  TLN_ID         TEXT,
  JAHR_MONAT     INTEGER,
  STATUS         TEXT                         -- AC_OK, AC_CANCELED, AC_STORNIERT
);

-- ---------------------------------------------------------------- base data
CREATE TABLE T_WA_TLN (                       -- the own company, one row '企业信息'
  TLN_INFO       TEXT NOT NULL PRIMARY KEY,
  YS_ID          TEXT,                        -- 10 characters: shows the EXPORT section
  NAME_1         TEXT,
  NAME_2         TEXT,
  KURZNAME       TEXT,
  VSCHIENE       TEXT,
  Province       TEXT,
  Region         TEXT,
  District       TEXT,
  Village_town   TEXT,
  STRASSE_1      TEXT,
  STRASSE_2      TEXT,
  PLZ            TEXT,
  TEL_1          TEXT,
  TEL_2          TEXT,
  TELEFAX        TEXT,
  EMAIL          TEXT,
  URL            TEXT,
  USTID          TEXT,
  ILN            TEXT
);

CREATE TABLE T_GESCH_TYP (
  GESCH_TYP_CODE TEXT NOT NULL PRIMARY KEY,
  GESCH_TYP_NAME TEXT,
  GESCH_TYP_MEMO TEXT
);

CREATE TABLE T_WA_ADR_O (                     -- partners; manufacturers' HS_IDs are partners too
  TLN_ADR_ID     TEXT NOT NULL PRIMARY KEY,
  NAME_1         TEXT,
  NAME_2         TEXT,
  KURZNAME       TEXT,
  GESCH_TYP_CODE TEXT,                        -- < 4 (or null): receivers; >= 4: payees
  VSCHIENE       TEXT,
  RECHNUNGSEMPF  TEXT,
  Province       TEXT,
  Region         TEXT,
  District       TEXT,
  Village_town   TEXT,
  STRASSE_1      TEXT,
  STRASSE_2      TEXT,
  PLZ            TEXT,
  TEL_1          TEXT,
  TEL_2          TEXT,
  TELEFAX        TEXT,
  EMAIL          TEXT,
  URL            TEXT,
  USTID          TEXT,
  ILN            TEXT,
  YS_ID          TEXT,
  LETZT_ABS_DATE TEXT,
  DESCRIPTION    TEXT,
  ACTION         INTEGER,
  ENABLE         INTEGER,
  LAST_CERT      INTEGER,
  DISABLE        INTEGER                      -- null: active
);

CREATE TABLE T_WA_HS (                        -- manufacturers
  HS_ID          TEXT NOT NULL PRIMARY KEY,
  STATUS         TEXT,                        -- 'Y' / 'N'
  NAME           TEXT,
  MEMO           TEXT,
  YS_ID          TEXT,
  EXPORT         TEXT,                        -- 'Y' / 'N'
  DESCRIPTION    TEXT,
  ACTION         INTEGER,
  ENABLE         INTEGER,
  LAST_CERT      INTEGER,
  DISABLE        INTEGER
);

CREATE TABLE T_WA_ART_O (                     -- articles
  ART_ID         TEXT NOT NULL PRIMARY KEY,
  HS_ID          TEXT,
  EAN            TEXT,
  HS_EAN         TEXT,
  NAME           TEXT,
  KURZNAME       TEXT,
  MELD_EH_CODE   TEXT,                        -- '01' unit, '02' bottle, '03' litre
  FUELLUNGEN     NUMERIC REAL,                -- bottles per unit
  INH_FUELLUNGEN NUMERIC REAL,                -- litres per bottle
  G_MARK         TEXT,
  G_SUBMARK      TEXT,
  G_TYP          TEXT,
  G_SUBTYP       TEXT,
  G_CONTAINER    TEXT,
  G_ALK          TEXT,
  BUY_PREISE     NUMERIC REAL,
  SALE_PREISE    NUMERIC REAL,
  MIN_PCS        NUMERIC REAL,
  MAX_PCS        NUMERIC REAL,
  DESCRIPTION    TEXT,
  ACTION         INTEGER,
  ENABLE         INTEGER,
  LAST_CERT      INTEGER,
  DISABLE        INTEGER
);

-- Excel import staging tables (GUI.INFO.*.Import*_INFO). DB.Imput_run empties
-- ("delete from") and re-creates them itself; they are here so that the first import
-- finds them.
CREATE TABLE T_I_ADR_O (
  TLN_ADR_ID     VARCHAR(10) NOT NULL,
  NAME_1         VARCHAR(60),
  NAME_2         VARCHAR(60),
  KURZNAME       VARCHAR(16),
  GESCH_TYP_CODE VARCHAR(30),
  VSCHIENE       VARCHAR(10),
  RECHNUNGSEMPF  VARCHAR(10),
  Province       VARCHAR(60),
  Region         VARCHAR(60),
  District       VARCHAR(60),
  Village_town   VARCHAR(60),
  STRASSE_1      VARCHAR(60),
  STRASSE_2      VARCHAR(60),
  PLZ            VARCHAR(15),
  TEL_1          VARCHAR(20),
  TEL_2          VARCHAR(20),
  TELEFAX        VARCHAR(20),
  EMAIL          VARCHAR(50),
  URL            VARCHAR(50),
  USTID          VARCHAR(20),
  ILN            VARCHAR(13),
  PRIMARY KEY (TLN_ADR_ID)
);

CREATE TABLE T_I_ART_O (
  ART_ID         VARCHAR(15) NOT NULL,
  HS_ID          VARCHAR(10) NOT NULL,
  HS_NAME        VARCHAR(80),
  EAN            VARCHAR(15),
  NAME           VARCHAR(70),
  KURZNAME       VARCHAR(16),
  MELD_EH_CODE   VARCHAR(2),
  FUELLUNGEN     NUMERIC REAL,
  INH_FUELLUNGEN NUMERIC REAL,
  HL_FAKT        NUMERIC REAL,
  G_MARK         VARCHAR(20),
  G_SUBMARK      VARCHAR(20),
  G_TYP          VARCHAR(20),
  G_SUBTYP       VARCHAR(20),
  G_CONTAINER    VARCHAR(2),
  G_ALK          VARCHAR(1),
  BUY_PREISE     NUMERIC REAL,
  SALE_PREISE    NUMERIC REAL,
  MIN_PCS        NUMERIC REAL,
  MAX_PCS        NUMERIC REAL,
  PRIMARY KEY (ART_ID)
);

CREATE TABLE T_EXPORTLOG_H (                  -- one row per file export (EXPORT screen)
  ACTION         INTEGER NOT NULL PRIMARY KEY,
  Typ            TEXT,                        -- 'BWG', 'KND', 'LAG'
  TLN_ID         TEXT,
  JAHR_MONAT     INTEGER,
  SA_COUNT       INTEGER
);

-- ---------------------------------------------------------------- stock: orders
CREATE TABLE T_Order_H (
  Order_ID           TEXT NOT NULL PRIMARY KEY,
  HS_ID              TEXT,
  Order_Date         TEXT,
  Receive_Date       TEXT,
  Payee_ID           TEXT,
  JAHR_MONAT         INTEGER,
  JAHR_MONAT_Receive INTEGER,
  Invoice_No         TEXT,
  Other_COSTSum      NUMERIC REAL,
  DESCRIPTION        TEXT,
  ACTION             INTEGER,
  ENABLE             INTEGER,
  LAST_CERT          INTEGER,
  DISABLE            INTEGER,
  confirm            INTEGER,                 -- received into stock
  confirm_price      INTEGER,
  confirm_zahlen     INTEGER
);

CREATE TABLE T_Order_D_H (
  Order_ID       TEXT NOT NULL,
  ART_ID         TEXT NOT NULL,
  MELD_EH_CODE   TEXT,
  PCS            NUMERIC REAL,
  PCS_01         NUMERIC REAL,                -- PCS in unit '01'
  PREISE         NUMERIC REAL,
  COST           NUMERIC REAL,
  Other_COST     NUMERIC REAL,
  PRIMARY KEY (Order_ID, ART_ID)
);

-- ---------------------------------------------------------------- stock: deliveries
CREATE TABLE T_delivery_H (
  delivery_ID    TEXT NOT NULL PRIMARY KEY,
  ABS_TYP        TEXT,                        -- 普通销售 / 免费赠送 / 特价销售
  WARENEMPF      TEXT,
  RECHNUNGSEMPF  TEXT,
  AUSLIEFERER    TEXT,
  AUSLIEFLAGER   TEXT,
  delivery_Date  TEXT,
  BEZEICHNUNG    TEXT,
  Invoice_No     TEXT,
  JAHR_MONAT     INTEGER,
  DESCRIPTION    TEXT,
  ACTION         INTEGER,
  ENABLE         INTEGER,
  LAST_CERT      INTEGER,
  DISABLE        INTEGER,
  confirm        INTEGER,                     -- out of stock
  confirm_price  INTEGER,
  confirm_zahlen INTEGER
);

CREATE TABLE T_delivery_D_H (
  delivery_ID    TEXT NOT NULL,
  ART_ID         TEXT NOT NULL,
  MELD_EH_CODE   TEXT,
  PCS            NUMERIC REAL,
  PCS_01         NUMERIC REAL,
  PREISE         NUMERIC REAL,
  COST           NUMERIC REAL,
  PRIMARY KEY (delivery_ID, ART_ID)
);

-- ---------------------------------------------------------------- stock: gains and losses
CREATE TABLE T_Store_profit_H (
  profit_ID      TEXT NOT NULL PRIMARY KEY,
  profit_Date    TEXT,
  BEZEICHNUNG    TEXT,
  JAHR_MONAT     INTEGER,
  DESCRIPTION    TEXT,
  ACTION         INTEGER,
  ENABLE         INTEGER,
  LAST_CERT      INTEGER,
  DISABLE        INTEGER,
  confirm        INTEGER
);

CREATE TABLE T_Store_profit_D_H (
  profit_ID      TEXT NOT NULL,
  ART_ID         TEXT NOT NULL,
  PCS            NUMERIC REAL,
  PRIMARY KEY (profit_ID, ART_ID)
);

-- ---------------------------------------------------------------- stock and month close
CREATE TABLE T_Store_H (
  ART_ID         TEXT NOT NULL PRIMARY KEY,
  PCS            NUMERIC REAL
);

CREATE TABLE T_Store_analysis_H (
  S_JAHR_MONAT   INTEGER NOT NULL,
  S_ART_ID       TEXT NOT NULL,
  Start_PCS      NUMERIC REAL,
  Start_sum      NUMERIC REAL,
  voucher_PCS    NUMERIC REAL,
  voucher_sum    NUMERIC REAL,
  PREISE         NUMERIC REAL,                -- average stock price
  delivery_PCS   NUMERIC REAL,
  Gewinn_PCS     NUMERIC REAL,
  End_PCS        NUMERIC REAL,
  PRIMARY KEY (S_JAHR_MONAT, S_ART_ID)
);

-- ---------------------------------------------------------------- hierarchy (library)
CREATE TABLE T_HIERARCHY_NODE (
  SEQ            INTEGER NOT NULL PRIMARY KEY,
  ADR_M_ID       TEXT,
  NAME_1         TEXT,
  VALID_FROM     TEXT,
  VALID_UNTIL    TEXT,
  PARENT_NODE    TEXT,
  ENABLE         INTEGER,
  LAST_CERT      INTEGER,
  DISABLE        INTEGER
);

CREATE TABLE T_HIERARCHY_OUTLET (             -- counted per node by HierarchyNode.loadChildNodes
  SEQ            INTEGER NOT NULL PRIMARY KEY,
  ADR_M_ID       TEXT,
  VALID_FROM     TEXT,
  VALID_UNTIL    TEXT,
  PARENT_NODE    TEXT,
  DISABLE        INTEGER
);
