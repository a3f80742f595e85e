-- Stand-in tables of the IBPS org service, with seed rows.
CREATE TABLE IF NOT EXISTS IBPS_PARTY_EMPLOYEE (
	ID_ VARCHAR(64) PRIMARY KEY,
	NAME_ VARCHAR(64),
	ACCOUNT_ VARCHAR(64),
	GROUP_ID_ VARCHAR(64),
	IS_SUPER_ VARCHAR(1)
);

CREATE TABLE IF NOT EXISTS IBPS_PARTY_ENTITY (
	ID_ VARCHAR(64) PRIMARY KEY,
	NAME_ VARCHAR(64),
	PARTY_TYPE_ VARCHAR(20),
	PARENT_ID_ VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS IBPS_PARTY_REL (
	ID_ VARCHAR(64) PRIMARY KEY,
	MAIN_PID_ VARCHAR(64),
	SUB_PID_ VARCHAR(64),
	BINDING_ VARCHAR(20)
);

MERGE INTO IBPS_PARTY_EMPLOYEE (ID_, NAME_, ACCOUNT_, GROUP_ID_, IS_SUPER_) KEY (ID_) VALUES
	('admin', '超级管理员', 'admin', NULL, 'Y'),
	('zhangsan', '张三', 'zhangsan', 'org1', 'N'),
	('lisi', '李四', 'lisi', 'org1', 'N');

MERGE INTO IBPS_PARTY_ENTITY (ID_, NAME_, PARTY_TYPE_, PARENT_ID_) KEY (ID_) VALUES
	('org1', '一部', 'org', NULL);

MERGE INTO IBPS_PARTY_REL (ID_, MAIN_PID_, SUB_PID_, BINDING_) KEY (ID_) VALUES
	('rel1', 'org1', 'zhangsan', 'orgUser'),
	('rel2', 'org1', 'lisi', 'orgUser'),
	('rel3', 'org1', 'lisi', 'orgManager');
