package com.dortalio.billers;

import android.content.Context;

import com.dortalio.TestBackend;
import com.dortalio.server.BackendServer;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** A registered, logged-in user with billers on the backend stand-in, set up through the app's own client. */
class Fixture {
	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Fresh backend; registers a user and logs the app in as that user. Returns the user id. */
	static String login() throws Exception {
		TestBackend.start();
		BackendServer.reset();
		return TestBackend.loggedIn("9812345678");
	}

	static void addBiller(String userId, String serviceId, String spId, String auth) throws Exception {
		String reply = ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1155\"},\"RequestBody\":{\"ServiceId\":\""
				+ serviceId + "\",\"Serviceproviderid\":\"" + spId + "\",\"Circleid\":\"0\",\"Auth1\":\"" + auth
				+ "\",\"Serviceprovidername\":\"\",\"UserID\":\"" + userId + "\"}}");
		if (!reply.contains("\"Code\":\"0\"")) throw new AssertionError(reply);
	}

	/** The user's billers as the backend lists them (1134). */
	static org.json.JSONArray billers(String userId) throws Exception {
		return new JSONObject(ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1134\"},\"RequestBody\":{\"UserId\":\""
				+ userId + "\",\"BillerId\":\"0\",\"ServiceId\":\"0\",\"UserBillerId\":\"0\"}}")).getJSONArray("ResponseBody");
	}
}
