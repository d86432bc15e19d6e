package com.belterix.cloudclassroom.data;

/**
 * 绑定、解绑授权码的结果
 */
public class BindingLicenseResult extends ResponseCheck {

}
