/*
 * Mutable data holder for one upgrade record: an id, a product id, a version range, a download
 * URL, update text, a status code, an operator and two timestamp strings. Each getter and setter
 * reads or writes its field with no checks or conversion, and toString renders all ten fields in
 * one line.
 */
package com.obraren.update.bean;


import androidx.annotation.Keep;

import unnamed.StringDecoder;

/**
 * Keeps the class and its members through code shrinking, so their names stay as declared.
 */
@Keep
public class UpgradeBean {
  private int id;
  private String prdId;
  /**
   * Nothing here requires minVersion to be at most maxVersion, so callers comparing versions must
   * handle either order.
   */
  private int maxVersion;
  private int minVersion;
  private String url;
  private String updateContent;
  private int status;
  private String operator;
  private String ctime;
  private String utime;


  public String getCtime() {
    return this.ctime;
  }

  public int getId() {
    return this.id;
  }

  public int getMaxVersion() {
    return this.maxVersion;
  }

  public int getMinVersion() {
    return this.minVersion;
  }

  public String getOperator() {
    return this.operator;
  }

  public String getPrdId() {
    return this.prdId;
  }

  public int getStatus() {
    return this.status;
  }

  public String getUpdateContent() {
    return this.updateContent;
  }

  public String getUrl() {
    return this.url;
  }

  public String getUtime() {
    return this.utime;
  }

  public void setCtime(String ctime) {
    this.ctime = ctime;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMaxVersion(int maxVersion) {
    this.maxVersion = maxVersion;
  }

  public void setMinVersion(int minVersion) {
    this.minVersion = minVersion;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public void setPrdId(String prdId) {
    this.prdId = prdId;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setUpdateContent(String updateContent) {
    this.updateContent = updateContent;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setUtime(String utime) {
    this.utime = utime;
  }

  @Override
  public String toString() {
    // Concatenates the fields in declaration order with decoded labels; string fields are followed
    // by a quote, and a null field prints as null.
    return StringDecoder.decode("") + id +
            StringDecoder.decode("") + prdId +
            "'" +
            StringDecoder.decode("") + maxVersion +
            StringDecoder.decode("") + minVersion +
            StringDecoder.decode("") + url +
            "'" +
            StringDecoder.decode("") + updateContent +
            "'" +
            StringDecoder.decode("") + status +
            StringDecoder.decode("") + operator +
            "'" +
            StringDecoder.decode("") + ctime +
            "'" +
            StringDecoder.decode("") + utime +
            "'}";
  }
}
