/*
 * Holds the app-wide debug flag, version code and package name in static fields. They are filled
 * once, when the class initializes, from the kuaikan.properties classpath resource, and the public
 * setters let later code override them.
 */
package com.belviza.infinitemovies.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
 private static boolean  debug = true;
 static
 {
  try
  {
   Properties properties = new Properties();
   InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("kuaikan.properties");
   try
   {
    properties.load(in);
   }
   finally
   {
    if (in != null)
    {
     in.close();
    }
   }

   // parseBoolean gives false for a missing key, so the initial true survives only when loading
   // or closing the resource throws IOException.
   setDebug(Boolean.parseBoolean(properties.getProperty("kuaikan.debug")));
   // parseInt throws NumberFormatException for a missing or non-numeric value, and only
   // IOException is caught below, so such a value makes class initialization fail.
   setVersionCode(Integer.parseInt(properties.getProperty("kuaikan.versionCode")));
   setPackageName(properties.getProperty("kuaikan.pkName"));
  }
  catch (IOException e)
  {
   // If load throws, no setter has run, so versionCode stays 0 and packageName stays null.
   e.printStackTrace();
  }
 }
 public static boolean isDebug() {
 return debug;
 }

 public static void setDebug(boolean debug) {
 AppConfig.debug = debug;
 }

 private static int versionCode ;

 public static int getVersionCode() {
  return versionCode;
 }

 public static void setVersionCode(int versionCode) {
  AppConfig.versionCode = versionCode;
 }

 private static String packageName;

 public static String getPackageName() {
  return packageName;
 }

 public static void setPackageName(String packageName) {
  AppConfig.packageName = packageName;
 }
}
