/*
 * Tests sending selected text by SMS from Send. Setup registers an ISms service so SmsManager can
 * be used under Robolectric, then copies a 480-character selection on page 3 into Send.
 * ShadowSmsManager keeps the last multipart send, which sent() returns to check the number and
 * parts, or null when nothing was sent. ContactsStandIn is cleared after each test.
 */
package com.jalrira.mobileEbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import CustomClass.Common;

import android.os.Binder;
import android.os.IInterface;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import stubs.ContactsStandIn;

/** Sending the selected text by SMS. */
@RunWith(RobolectricTestRunner.class)
public class SendTest {

	/**
	 * Index of the delete key on the send keyboard.
	 */
	static final int DELETE = 12;
	String message;
	Host host;

	@Before
	public void toSend() throws Exception {
		StringBuilder text = new StringBuilder();
		// Thirty copies of a 16-character phrase give 480 characters, more than one SMS holds, so
		// the send is split into parts.
		for (int i = 0; i < 30; i++)
			text.append("page three text ");
		message = text.toString();
		// The host's SMS service, which the platform SmsManager asks for the subscription to use.
		Binder binder = new Binder();
		// Answers asBinder with the binder, every int method with 1, every boolean method with
		// false, and anything else with null.
		Object smsService = Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] { ISms.class },
				(proxy, method, arguments) -> method.getName().equals("asBinder") ? binder
						: method.getReturnType() == int.class ? (Object) 1 : method.getReturnType() == boolean.class ? (Object) false : null);
		ShadowServiceManager.addBinderService("isms", ISms.class, (IInterface) smsService);
		// Clears any send recorded by an earlier test so that sent() starts null.
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		host = Host.toGrid().clickItem(0).clickItem(0).clickItem(1).tapBottomLeft().clickItem(0);
		host.select(R.id.contextviewer_wvEdit, message).tapBottomLeft();
		host.top(Send.class);
	}

	@After
	public void noContacts() {
		ContactsStandIn.clear();
	}

	ShadowSmsManager.TextMultipartParams sent() {
		return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
	}

	@Test
	public void aTypedNumberGetsTheTextInParts() {
		// Key 11 types 0, and delete removes the 3, so 0, 9, 1, 2, 3, delete, 4 gives 09124.
		host.keys(R.id.send_keyboardView, 11, 9, 1, 2, 3, DELETE, 4);
		assertEquals("09124", host.text(R.id.send_lblsend));
		host.click(host.top(Send.class).btnSend);
		host.click(host.top(Send_OkCancel.class).btnYes);
		host.top(Send.class);
		assertEquals("09124", sent().getDestinationAddress());
		assertTrue(sent().getParts().size() > 1);
		// Joined in order, the parts rebuild the whole message.
		assertEquals(message, String.join("", sent().getParts()));
	}

	@Test
	public void aNumberPickedFromTheContactsIsUsedWithoutDashes() {
		ContactsStandIn.addContact("Zahra", "0935-111-2222", "021-333");
		ContactsStandIn.addContact("Ali", "0912-000-1111");
		// Registers the contacts provider under the Contacts authority so ContactList reads these
		// two entries.
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		host.tapBottomLeft();
		ContactList contacts = host.top(ContactList.class);
		// Names come sorted. Picking the second lists its two numbers, and back returns to the
		// names.
		assertEquals("[Ali, Zahra]", java.util.Arrays.toString(contacts.listPaintable));
		host.clickItem(1);
		assertEquals("[0935-111-2222, 021-333]", java.util.Arrays.toString(contacts.listPaintable));
		host.back();
		assertEquals("[Ali, Zahra]", java.util.Arrays.toString(contacts.listPaintable));
		host.clickItem(1).clickItem(1);
		assertEquals("021-333", host.text(R.id.send_lblsend));
		host.click(host.top(Send.class).btnSend).click(host.top(Send_OkCancel.class).btnYes);
		// The chosen number is shown with dashes but sent without them: 021-333 becomes 021333.
		assertEquals("021333", sent().getDestinationAddress());
	}

	@Test
	public void anEmptyNumberAsksNothing() {
		// Deleting on an empty number leaves it empty, so the send button opens no question.
		host.keys(R.id.send_keyboardView, DELETE);
		host.click(host.top(Send.class).btnSend);
		host.top(Send.class);
		assertNull(sent());
	}

	@Test
	public void noOrBackOnTheQuestionSendsNothingAndBackClearsTheNumber() {
		host.keys(R.id.send_keyboardView, 5, 5);
		host.click(host.top(Send.class).btnSend);
		host.click(host.top(Send_OkCancel.class).btnNo);
		// No returns to Send, and back on the second question dismisses it too.
		host.click(host.top(Send.class).btnSend).back();
		assertNull(sent());
		host.top(Send.class);
		// Back from Send clears the shared phone number and returns to the viewer.
		host.back();
		assertEquals("", Common.strPhoneNumber);
		host.top(ContextViewer.class);
	}
}
