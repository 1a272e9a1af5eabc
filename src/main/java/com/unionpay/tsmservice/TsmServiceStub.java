/*
 * Turns incoming Binder transactions for the ITsmService interface into calls on abstract service
 * methods that a subclass implements, and gives clients an ITsmService from a raw IBinder.
 * asInterface returns the in-process object when the binder hands one back, and otherwise wraps
 * the binder in TsmServiceProxy, whose parcel writes must mirror the reads done here. onTransact
 * picks a method by transaction code 1 to 33, checks the interface token, and unpacks a nullable
 * parcelable request plus one or two callback binders. It then calls the method and replies with a
 * no-exception marker followed by the int result, and codes 2 and 3 also send back a string array
 * sized by the caller.
 */
package com.unionpay.tsmservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.unionpay.tsmservice.request.AppDataUpdateRequestParams;
import com.unionpay.tsmservice.request.AppDeleteRequestParams;
import com.unionpay.tsmservice.request.AppDownloadApplyRequestParams;
import com.unionpay.tsmservice.request.AppDownloadRequestParams;
import com.unionpay.tsmservice.request.AppLockRequestParams;
import com.unionpay.tsmservice.request.AppUnlockRequestParams;
import com.unionpay.tsmservice.request.CheckSSamsungPayRequestParams;
import com.unionpay.tsmservice.request.CloseChannelRequestParams;
import com.unionpay.tsmservice.request.ECashTopUpRequestParams;
import com.unionpay.tsmservice.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.request.ExecuteCmdRequestParams;
import com.unionpay.tsmservice.request.GetAccountBalanceRequestParams;
import com.unionpay.tsmservice.request.GetAccountInfoRequestParams;
import com.unionpay.tsmservice.request.GetAppDetailRequestParams;
import com.unionpay.tsmservice.request.GetAppListRequestParams;
import com.unionpay.tsmservice.request.GetAppStatusRequestParams;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoBySpayRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoRequestParams;
import com.unionpay.tsmservice.request.GetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;
import com.unionpay.tsmservice.request.GetSeAppListRequestParams;
import com.unionpay.tsmservice.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.request.GetTransElementsRequestParams;
import com.unionpay.tsmservice.request.GetTransRecordRequestParams;
import com.unionpay.tsmservice.request.HideAppApplyRequestParams;
import com.unionpay.tsmservice.request.InitRequestParams;
import com.unionpay.tsmservice.request.OpenChannelRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;

/**
 * Abstract because the service methods from ITsmService are left to a subclass; this class only
 * supplies the receiving side of the Binder protocol, so a concrete service extends it and returns
 * an instance from its bind call.
 */
public abstract class TsmServiceStub extends Binder implements ITsmService
{
	/**
	 * Clients call this with the IBinder received from a service connection; a null binder yields
	 * null rather than a proxy, so callers must check the result before use.
	 */
	public static ITsmService asInterface(IBinder binder)
	{
		ITsmService service;
		if (binder == null) {
			service = null;
		} else {
			// queryLocalInterface returns a non-null IInterface only when the binder object lives
			// in the caller's process and has an interface attached under this descriptor, which
			// lets same-process callers skip parcel marshalling.
			IInterface localInterface = binder.queryLocalInterface("com.unionpay.tsmservice.ITsmService");
			// The instanceof check guards against a local interface registered under the same
			// descriptor string but of another type; such an object falls through to the proxy
			// branch instead of causing a ClassCastException.
			if ((localInterface != null) && ((localInterface instanceof ITsmService))) {
				service = (ITsmService)localInterface;
			}
			else service = new TsmServiceProxy(binder);
		}
		
		// The proxy created for a remote binder is not cached, so each call with a remote binder
		// builds a new wrapper around the same IBinder.
		return service;
	}
	
	/**
	 * Runs on a Binder thread for each incoming call. Every handled case returns true after
	 * filling the reply, and the exact order of reads from data is a contract with the proxy: for
	 * the request cases it is interface token, presence flag, optional parcelable body, then one
	 * or two callback binders.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {

			// Codes 1 to 33 each map to one service method, and the descriptor query is answered
			// as a separate case; a code outside these reaches the superclass call at the end of
			// the method.
			switch(code)
			{
			// Template shared by most cases: the int read before the body is a presence flag, so 0
			// means the client sent a null request and the implementation receives null instead of
			// a parcel read past the end of the data.
			case 1:
			{
				// enforceInterface reads the interface token the proxy wrote first and throws a
				// SecurityException when it names another interface, so data from a mismatched
				// client never reaches the request parsing below.
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				InitRequestParams params;
				if (data.readInt() != 0) {
					params = InitRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				// The callback binder is read only after the request body, because it follows the
				// parcelable in the stream; reading it earlier would misinterpret the request
				// bytes.
				int result = 
						init(params, ResultCallback.asInterface(data.readStrongBinder()));
				// writeNoException must come before the result so the proxy's readException sees a
				// success marker; an exception thrown by init instead propagates out of onTransact
				// without this reply being written.
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Out-parameter case: the caller sends only a type and an array length, and the array
			// itself is created here, passed to getStringsByType to fill, then returned in the
			// reply.
			case 2:
			{	
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				int type = data.readInt();
				int length = data.readInt();
				String[] values;
				// For example, a length of 3 gives a String array of three nulls that the
				// implementation may fill in; a negative length such as -1 (the value Parcel
				// writes for a null array) yields null, so the implementation must accept a null
				// array.
				if (length >= 0) {
					values = new String[length];
				} else {
					values = null;
				}
				// The int result precedes the array in the reply, so the proxy must read the int
				// first and the string array second.
				int result = getStringsByType(type, values);
				reply.writeNoException();
				reply.writeInt(result);
				// writeStringArray writes -1 for a null array, mirroring the negative-length
				// convention used on the request side, so a null array sent by the client comes
				// back as null.
				reply.writeStringArray(values);
				return true;
			}
			// Same out-parameter layout as code 2, except the selector is a String key read with
			// readString rather than an int type.
			case 3:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				String key = data.readString();
				int length = data.readInt();
				String[] values;
				if (length >= 0) {
					values = new String[length];
				} else {
					values = null;
				}
				// Any entries the implementation leaves unset stay null and are written back as
				// null strings.
				int result = getStringsByKey(key, values);
				reply.writeNoException();
				reply.writeInt(result);
				reply.writeStringArray(values);
				return true;
			}
			// Codes 4 through 12 follow the single-callback template: flagged request parcelable,
			// one ResultCallback binder, and a reply holding only the int result.
			case 4:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				EncryptDataRequestParams params;
				if (data.readInt() != 0) {
					params = EncryptDataRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = encryptData(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 5:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetSeIdRequestParams params;
				if (data.readInt() != 0) {
					params = GetSeIdRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getSeId(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 6:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetAssociatedAppRequestParams params;
				if (data.readInt() != 0) {
					params = GetAssociatedAppRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				// As in every request case, the reply carries nothing but the status int; any
				// other output can only come from the implementation through the callback proxy it
				// receives.
				int result = getAssociatedApp(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 7:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetSeAppListRequestParams params;
				if (data.readInt() != 0) {
					params = GetSeAppListRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getSeAppList(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 8:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetAppListRequestParams params;
				if (data.readInt() != 0) {
					params = GetAppListRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getAppList(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 9:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetAppStatusRequestParams params;
				if (data.readInt() != 0) {
					params = GetAppStatusRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = getAppStatus(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 10:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetAppDetailRequestParams params;
				if (data.readInt() != 0) {
					params = GetAppDetailRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = getAppDetail(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 11:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetTransElementsRequestParams params;
				if (data.readInt() != 0) {
					params = GetTransElementsRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = getTransElements(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 12:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				AppDownloadApplyRequestParams params;
				if (data.readInt() != 0) {
					params = AppDownloadApplyRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = appDownloadApply(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// First of the cases that read two binders: the ResultCallback binder is read before
			// the ProgressCallback binder, so the proxy must write them in that same order or the
			// two would be swapped.
			case 13:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				AppDownloadRequestParams params;
				if (data.readInt() != 0) {
					params = AppDownloadRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				// Both callback binders are read inside the argument list, and Java evaluates
				// arguments left to right, which keeps the result callback first and the progress
				// callback second as the stream requires.
				int result = 
						appDownload(params, ResultCallback.asInterface(data.readStrongBinder()), ProgressCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Two-callback layout as in code 13, with the delete request in place of the download
			// request.
			case 14:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				AppDeleteRequestParams params;
				if (data.readInt() != 0) {
					params = AppDeleteRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						appDelete(params, ResultCallback.asInterface(data.readStrongBinder()), ProgressCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
 			// Two-callback layout as in code 13, for the data update request.
 			case 15:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				AppDataUpdateRequestParams params;
				if (data.readInt() != 0) {
					params = AppDataUpdateRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						appDataUpdate(params, ResultCallback.asInterface(data.readStrongBinder()), ProgressCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Codes 16 through 29 go back to the single-callback template, each with its own
			// request parcelable type.
			case 16:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				AppLockRequestParams params;
				if (data.readInt() != 0) {
					params = AppLockRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						appLock(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 17:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				AppUnlockRequestParams params;
				if (data.readInt() != 0) {
					params = AppUnlockRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						appUnlock(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 18:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetSMSAuthCodeRequestParams params;
				if (data.readInt() != 0) {
					params = GetSMSAuthCodeRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getSMSAuthCode(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 19:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				ECashTopUpRequestParams params;
				if (data.readInt() != 0) {
					params = ECashTopUpRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				// No progress binder is read here, so a proxy that appended one would leave it
				// unread in the parcel without affecting this call.
				int result = eCashTopUp(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 20:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetTransRecordRequestParams params;
				if (data.readInt() != 0) {
					params = GetTransRecordRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = getTransRecord(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 21:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetAccountInfoRequestParams params;
				if (data.readInt() != 0) {
					params = GetAccountInfoRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getAccountInfo(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 22:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetAccountBalanceRequestParams params;
				if (data.readInt() != 0) {
					params = GetAccountBalanceRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getAccountBalance(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 23:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetCardInfoRequestParams params;
				if (data.readInt() != 0) {
					params = GetCardInfoRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getCardInfo(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 24:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				SetDefaultCardRequestParams params;
				if (data.readInt() != 0) {
					params = SetDefaultCardRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						setDefaultCard(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 25:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetDefaultCardRequestParams params;
				if (data.readInt() != 0) {
					params = GetDefaultCardRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getDefaultCard(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Codes 26 to 28 carry channel open, APDU send and channel close requests as
			// independent transactions; this stub keeps no channel state between them, so ordering
			// is up to the implementation and its callers.
			case 26:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				OpenChannelRequestParams params;
				if (data.readInt() != 0) {
					params = OpenChannelRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						openChannel(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 27:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				SendApduRequestParams params;
				if (data.readInt() != 0) {
					params = SendApduRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						sendApdu(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 28:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				CloseChannelRequestParams params;
				if (data.readInt() != 0) {
					params = CloseChannelRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						closeChannel(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 29:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				HideAppApplyRequestParams params;
				if (data.readInt() != 0) {
					params = HideAppApplyRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						hideAppApply(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Two-callback layout again: result callback binder then progress callback binder,
			// both read after the flagged request parcelable.
			case 30:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				ExecuteCmdRequestParams params;
				if (data.readInt() != 0) {
					params = ExecuteCmdRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						executeCmd(params, ResultCallback.asInterface(data.readStrongBinder()), ProgressCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Codes 31 to 33 are single-callback cases like code 16, each with its own request
			// parcelable type.
			case 31:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				GetCardInfoBySpayRequestParams params;
				if (data.readInt() != 0) {
					params = GetCardInfoBySpayRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						getCardInfoBySpay(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 32:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				CheckSSamsungPayRequestParams params;
				if (data.readInt() != 0) {
					params = CheckSSamsungPayRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						checkSSamsungPay(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 33:
			{
				data.enforceInterface("com.unionpay.tsmservice.ITsmService");
				SetSamsungDefWalletRequestParams params;
				if (data.readInt() != 0) {
					params = SetSamsungDefWalletRequestParams.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				int result = 
						setSamsungDefWallet(params, ResultCallback.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Binder interface descriptor query
			case 1598968902: 
			{
				// Answers the descriptor query whose code matches IBinder.INTERFACE_TRANSACTION;
				// no interface token is checked here because the caller is asking which interface
				// this binder implements.
				reply.writeString("com.unionpay.tsmservice.ITsmService");
				return true;
			}
		}
				// Codes not handled above, such as standard Binder transactions, are passed to
				// Binder.onTransact, which returns false for a code it does not recognise, so the
				// caller learns the transaction was not handled.
				return super.onTransact(code, data, reply, flags);
	}


}
