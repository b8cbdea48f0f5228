package com.alnevo.uclasocial.utils;

/**
 * The form builder and JSON mapper the web service calls use; all of it is in BaseRepairData.
 */
public class RepairData extends BaseRepairData {
}
