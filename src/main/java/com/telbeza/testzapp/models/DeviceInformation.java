/*
 * Holds a set of device and user details as plain strings, filled in through its setters and read
 * back through its getters. No field is converted, checked or derived from another, so values such
 * as available space or OS version stay exactly as the caller formatted them. There is no
 * constructor beyond the implicit one, so each field stays null until its setter runs.
 */
package com.telbeza.testzapp.models;

/**
 * Model class of device information.
 */

public class DeviceInformation {
  /**
   * All twelve fields are package-private, so classes in this package can read or assign them
   * directly without the accessors; any field never assigned stays null.
   */
  String osVersion, brand, model, appVersion, bundleIdentifier, user, userType,
      userCountry, networkType, groupName, availableSpace, userText;

  public String getUserText() {
    return userText;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public String getBrand() {
    return brand;
  }

  public String getModel() {
    return model;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getBundleIdentifier() {
    return bundleIdentifier;
  }

  public String getUser() {
    return user;
  }

  public String getUserType() {
    return userType;
  }

  public String getUserCountry() {
    return userCountry;
  }

  public String getNetworkType() {
    return networkType;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getAvailableSpace() {
    return availableSpace;
  }

  public void setUserText(String userText) {
    this.userText = userText;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setBundleIdentifier(String bundleIdentifier) {
    this.bundleIdentifier = bundleIdentifier;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public void setUserCountry(String userCountry) {
    this.userCountry = userCountry;
  }

  public void setNetworkType(String networkType) {
    this.networkType = networkType;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setAvailableSpace(String availableSpace) {
    this.availableSpace = availableSpace;
  }
}
