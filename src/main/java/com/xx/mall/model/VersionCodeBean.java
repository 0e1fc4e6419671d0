/*
 * Adds no fields or methods to BaseModel, so it carries only what BaseModel holds.
 */
package com.xx.mall.model;

public class VersionCodeBean extends BaseModel {
}
