/*
 * Turns one JSON object into a complaint status and rejects any state not listed in VALID_STATES.
 * On any failure parse reports the exception through ExceptionUtil and returns null.
 */
package com.hn.client.model;

import com.hn.app.util.ArrayUtils;
import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class ComplaintStatus {

	private static final int[] VALID_STATES = {};

	private String recordId;
	private String recordCode;
	private long createdTime;
	private int state;
	private String agentName;
	private String agentNumber;
	private String line;
	private long unloadedTime;

	public static ComplaintStatus parse(JSONObject object) {
		ComplaintStatus complaintStatus = null;
		try {
			complaintStatus = new ComplaintStatus();
			complaintStatus.recordId = object.getString("");
			complaintStatus.recordCode = object.getString("");
			complaintStatus.state = object.getInt("state");
			// The state is checked before the remaining keys are read, so an unlisted state fails
			// even when every other field is present.
			if (!ArrayUtils.contains(VALID_STATES, complaintStatus.state)) {
				throw new RuntimeException("state invalidate");
			}
			// Only state 6 reads unloaded_time, and there it is required; other states leave the
			// field at 0.
			if (complaintStatus.state == 6) {
				complaintStatus.unloadedTime = object.getLong("unloaded_time");
			}
			complaintStatus.createdTime = object.getLong("created_time");
			complaintStatus.agentName = object.getString("agent_name");
			complaintStatus.agentNumber = object.getString("agent_number");
			complaintStatus.line = object.getString("line");
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			complaintStatus = null;
		}
		return complaintStatus;
	}
}
