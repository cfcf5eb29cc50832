-- Rows the program needs that no screen can create. Load after schema.sql.

-- The first user. DialogLogin looks the user up by NAME and PASSWORD, so log in as
-- "admin" with password "admin". PASSWORD = Datenbank.UserCrypt.encrypt("admin"),
-- computed by running that class. USR_ID '0001': the user screen numbers new users
-- max(USR_ID)+1 with four digits, and actions without a user are written as '0001'.
-- ZUGRIFF_RIGHT must be 'Y', or the program exits after login.
INSERT INTO T_USR (USR_ID, NAME, PASSWORD, ZUGRIFF_RIGHT)
VALUES ('0001', 'admin', '1467569226169742', 'Y');

-- The own company (基本信息 / 企业信息). A 10-character YS_ID together with
-- Allgemein/YSPORT=true shows the file export (EXPORT) button. A new partner
-- (合作企业信息 → 新建) starts with the company's Province, Region and District, which
-- must not be NULL.
INSERT INTO T_WA_TLN (TLN_INFO, YS_ID, NAME_1, KURZNAME, Province, Region, District)
VALUES ('企业信息', '1000000001', '饮料分销有限公司', '本公司', '广东省', '广州市', '天河区');

-- Business types. Deliveries go to partners with a code below 4 (or none);
-- order payees are partners with code 4 or higher.
INSERT INTO T_GESCH_TYP (GESCH_TYP_CODE, GESCH_TYP_NAME, GESCH_TYP_MEMO) VALUES
  ('1', '零售商',     '超市、商店等零售客户（收货者）'),
  ('2', '餐饮酒店',   '饭店、酒店、娱乐场所（收货者）'),
  ('3', '批发客户',   '二级批发商、团购单位（收货者）'),
  ('4', '生产商',     '饮料生产厂家（供货者、收款者）'),
  ('5', '经销商',     '一级经销商、代理商（供货者、收款者）'),
  ('6', '物流仓储',   '送货者、发货仓库');

-- The program's modules: MODULE_ID and MODULE_NAME of each screen class, the section as
-- remark. The user screen (用户管理) grants a user rights on them through its module picker.
INSERT INTO T_MODULES_H (MODULE_ID, MODULE_NAME, BEZEICHNUNG) VALUES
  ('101', '本企业信息',   '基本信息'),
  ('102', '合作企业信息', '基本信息'),
  ('103', '生产商信息',   '基本信息'),
  ('104', '产品信息',     '基本信息'),
  ('105', '企业类型代号', '基本信息'),
  ('106', '文件输出',     '基本信息'),
  ('201', '订单入库',     '库存管理'),
  ('202', '库存查询',     '库存管理'),
  ('203', '发货出库',     '库存管理'),
  ('204', '库存损益',     '库存管理'),
  ('301', '应付管理',     '帐务管理'),
  ('302', '应收管理',     '帐务管理'),
  ('303', '帐务统计',     '帐务管理'),
  ('406', '用户',         '用户管理');

-- The first user's module rights: each screen reads the logged-in user's ZUGRIFF_RICHT for its
-- module. No row hides the screen, 0 shows it read-only, 1 lets the user change data.
INSERT INTO T_USR_RICHT_H (USR_ID, MODULE_ID, ZUGRIFF_RICHT)
SELECT '0001', MODULE_ID, 1 FROM T_MODULES_H;
