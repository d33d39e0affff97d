/*
 * Wraps an invitation code string and its integer status parsed from JSON; getString and getInt
 * throw when a key is missing or of the wrong type, which parse turns into a null result.
 */
package com.hn.client.model;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class InvitationCode {

	private String invitationCode;
	private int invitationCodeStatus;

	public String getInvitationCode() {
		return invitationCode;
	}

	public int getInvitationCodeStatus() {
		return invitationCodeStatus;
	}

	public static InvitationCode parse(JSONObject object) {
		InvitationCode invitationCode = null;
		try {
			invitationCode = new InvitationCode();
			invitationCode.invitationCode = object.getString("invitation_code");
			invitationCode.invitationCodeStatus = object.getInt("invitation_code_status");
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			invitationCode = null;
		}
		return invitationCode;
	}
}
