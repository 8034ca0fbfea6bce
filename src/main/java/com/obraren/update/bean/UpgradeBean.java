package com.obraren.update.bean;

import android.os.Build;

import androidx.annotation.Keep;

import unnamed.StringDecoder;

@Keep
public class UpgradeBean {
  private int id;
  private String prdId;
  private int maxVersion;
  private int minVersion;
  private String url;
  private String updateContent;
  private int status;
  private String operator;
  private String ctime;
  private String utime;


  public String getCtime() {
    String ctime = this.ctime;
    if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return ctime;
  }

  public int getId() {
    int id = this.id;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return id;
  }

  public int getMaxVersion() {
    int maxVersion = this.maxVersion;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return maxVersion;
  }

  public int getMinVersion() {
    int minVersion = this.minVersion;
    if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return minVersion;
  }

  public String getOperator() {
    String operator = this.operator;
    if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
      System.out.print("fxxk kotlin");
    }
    return operator;
  }

  public String getPrdId() {
    String prdId = this.prdId;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return prdId;
  }

  public int getStatus() {
    int status = this.status;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return status;
  }

  public String getUpdateContent() {
    String updateContent = this.updateContent;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return updateContent;
  }

  public String getUrl() {
    String url = this.url;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return url;
  }

  public String getUtime() {
    String utime = this.utime;
    if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return utime;
  }

  public void setCtime(String ctime) {
    this.ctime = ctime;
    if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
      System.out.print("fxxk kotlin");
    }
  }

  public void setId(int id) {
    this.id = id;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public void setMaxVersion(int maxVersion) {
    this.maxVersion = maxVersion;
    if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
      System.out.print("fxxk kotlin");
    }
  }

  public void setMinVersion(int minVersion) {
    this.minVersion = minVersion;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public void setOperator(String operator) {
    this.operator = operator;
    if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  public void setPrdId(String prdId) {
    this.prdId = prdId;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public void setStatus(int status) {
    this.status = status;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public void setUpdateContent(String updateContent) {
    this.updateContent = updateContent;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  public void setUrl(String url) {
    this.url = url;
    if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  public void setUtime(String utime) {
    this.utime = utime;
    if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  @Override
  public String toString() {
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
