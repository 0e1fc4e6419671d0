/*
 * Empty type with no members beyond the implicit no-arg constructor.
 */
package com.xx.mall.event;

public class JumpMineEvent {
}
