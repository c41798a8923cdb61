/*
 * Holds a menu entry's title and message text as two public, freely mutable strings.
 */
package com.garrotec.universalquery.entity;

/**<p><b>批注：</b>快递目录项
 *</p>*/
public class ExpressMenuItem {

	public String menuTitle;

	public String menuMsg;

	public ExpressMenuItem(String menuTitle, String menuMsg) {
		this.menuTitle = menuTitle;
		this.menuMsg = menuMsg;
	}
}
