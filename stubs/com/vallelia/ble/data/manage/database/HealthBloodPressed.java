// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

/** A day of blood-pressure readings (the readings are its items). */
public class HealthBloodPressed extends HealthRecord {
}
