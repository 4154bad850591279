/*
 * Maps an author's member number and SID from XML; both elements are optional and stay 0 when
 * absent.
 */
package com.belvarex.mobile.net.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Author {
	@Element(required = false) private long MemberNumber;
	@Element(required = false) private int SID;

	public long getMemberNumber() {
		return MemberNumber;
	}

	public void setMemberNumber(long memberNumber) {
		MemberNumber = memberNumber;
	}

	public int getSID() {
		return SID;
	}

	public void setSID(int SID) {
		this.SID = SID;
	}
}
