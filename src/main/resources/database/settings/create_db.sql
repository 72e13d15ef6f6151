CREATE TABLE version (db_version INTEGER NOT NULL);
INSERT INTO version (db_version) VALUES (1);
CREATE TABLE settings ( 
settings_id INTEGER PRIMARY KEY, 
action_args TEXT, 
action_path TEXT, 
action_type INTEGER, 
alert_setting_failed_ip_detection INTEGER, 
alert_setting_invalid_ip_detection INTEGER, 
alert_setting_ip_addr_change_detection INTEGER, 
auto_detect_update INTEGER, 
update_interval INTEGER, 
update_interval_period INTEGER, 
email_alerts INTEGER, 
email_auth_required INTEGER, 
email_auth_type INTEGER, 
email_auth_user_name TEXT, 
email_auth_password TEXT, 
email_server TEXT, 
email_port INTEGER, 
email_from_address TEXT, 
email_to_address TEXT, 
language TEXT, 
last_changed_dtm TEXT, 
last_ip TEXT, 
script_cmd TEXT, 
update_check_timeout INTEGER, 
update_retry_attempts INTEGER 
);
