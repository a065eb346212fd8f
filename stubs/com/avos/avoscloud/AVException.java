/*
 * Stand-in for the AVOS cloud store's error, part of the in-memory replacement in this folder.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
}
