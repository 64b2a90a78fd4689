/*
 * Declares an empty Serializable type; its instances carry no fields or data.
 */
package com.lanrolio.model;

import java.io.Serializable;

public class MaintenanceInquiryResultModel implements Serializable{
}
