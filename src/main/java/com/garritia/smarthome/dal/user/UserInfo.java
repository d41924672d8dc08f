/*
 * Holds the signed-in user's account record, stored through LitePal's DataSupport, and sends that
 * user's account and device requests to the server. Most request methods do nothing unless
 * AppController reports ready; otherwise they wrap a request bean carrying the session cookie
 * through UserManage.buildBean and enqueue it on MessageManager. The matching response methods
 * take reply beans, keep any returned values and post them on the shared EventBus under a fixed
 * key. Phone change and password change are multi-step flows, where a key stored from one reply is
 * sent with the next request, so the steps must run in order. Portrait upload and download run on
 * their own threads over HTTP and hand results back through UserManage.httpResponse or the
 * EventBus.
 */
package com.garritia.smarthome.dal.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.CBindDevice;
import com.garritia.smarthome.bean.CChangeDeviceName;
import com.garritia.smarthome.bean.CChangeNick;
import com.garritia.smarthome.bean.CChangePass1;
import com.garritia.smarthome.bean.CChangePass2;
import com.garritia.smarthome.bean.CChangePhone1;
import com.garritia.smarthome.bean.CChangePhone2;
import com.garritia.smarthome.bean.CChangePhone3;
import com.garritia.smarthome.bean.CChangePhone4;
import com.garritia.smarthome.bean.CGetDeviceList;
import com.garritia.smarthome.bean.CGetPhoneBindInfo;
import com.garritia.smarthome.bean.CGetUserInfo;
import com.garritia.smarthome.bean.CGetWebSocketInfo;
import com.garritia.smarthome.bean.CLogout;
import com.garritia.smarthome.bean.CUnbindDevice;
import com.garritia.smarthome.bean.CWanDeviceInfo;
import com.garritia.smarthome.bean.RChangeNick;
import com.garritia.smarthome.bean.RChangePass1;
import com.garritia.smarthome.bean.RChangePass2;
import com.garritia.smarthome.bean.RChangePhone1;
import com.garritia.smarthome.bean.RChangePhone2;
import com.garritia.smarthome.bean.RChangePhone3;
import com.garritia.smarthome.bean.RChangePhone4;
import com.garritia.smarthome.bean.RDeviceBind;
import com.garritia.smarthome.bean.RDeviceList;
import com.garritia.smarthome.bean.RDeviceName;
import com.garritia.smarthome.bean.RDownloadPortrait;
import com.garritia.smarthome.bean.RGetPhoneBindInfo;
import com.garritia.smarthome.bean.RGetUserInfo;
import com.garritia.smarthome.bean.RUploadPortrait;
import com.garritia.smarthome.bean.RWebSocketInfo;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.FileHelper;
import com.garritia.smarthome.util.FilePath;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.NetworkMessage;
import com.garritia.smarthome.comm.ServerConfig;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.litepal.crud.DataSupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo extends DataSupport {

	/**
	 * Row id of this record in the LitePal table, read and written only through getId and setId.
	 */
	private int id;
	/**
	 * Account id sent with the user-info request and used as the default uId when downloading a
	 * portrait; logout resets it to an empty string.
	 */
	String userId;
	private String userNick;
	String userPhone;
	/**
	 * Session cookie included in every queued request; the two HTTP portrait calls URL-decode it
	 * as UTF-8 before sending it as a form field. Logout resets it to an empty string.
	 */
	String userCookie;
	private String familyId;
	/**
	 * Written by both changePhoneStep1Response and changeUserPasswordStep1Response, so starting
	 * one flow replaces the key the other flow would send in its second step.
	 */
	public String step1key;
	public String step2key;
	/**
	 * Filled by changePhoneStep3Response and read only by changePhoneStep4.
	 */
	public String step3key;
	/**
	 * Portrait stamp from the latest user-info reply; getUserInfoResponse compares it with
	 * faceStampLocal to decide whether a new portrait must be fetched.
	 */
	private String faceStamp;
	private String faceStampLocal;
	/**
	 * Static, so all instances share one reference; each constructor reassigns it, and every
	 * response method that posts needs at least one instance to have been built first.
	 */
	private static EventBus notification;

	public UserInfo() {
		notification = EventBus.getInstance();
	}

	/* 用户发送请求 */

	/**
	 * 发送设备绑定
	 */
	public void bindUser(String deviceMac, String deviceDesc) {
		// Once the controller is not ready, the request is dropped silently and no callback is
		// posted, so callers waiting on DEVICE_BIND_CALLBACK get nothing; every other request
		// method here uses the same guard.
		if (AppController.getInstance().isReady()) {
			CBindDevice bean = new CBindDevice(this.userCookie, deviceMac, deviceDesc);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 设备绑定响应
	 */
	public void bindUserResponse(RDeviceBind bean) {
		if (bean != null) {
			// A reply of any mode is forwarded; subscribers must check the bean's result
			// themselves.
			notification.post("DEVICE_BIND_CALLBACK", null, bean);
		}
	}

	/**
	 * 发送设备解绑
	 */
	public void unbindUser(String deviceMac) {
		if (AppController.getInstance().isReady()) {
			CUnbindDevice bean = new CUnbindDevice(this.userCookie, deviceMac);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 设备解绑响应
	 */
	public void unbindUserResponse(RDeviceBind bean) {
		if (bean != null) {
			notification.post("DEVICE_UNBIND_CALLBACK", null, bean);
		}
	}

	/**
	 * 获取WS业务平台的地址
	 */
	public void getCometadr() {
		if (AppController.getInstance().isReady()) {
			CGetWebSocketInfo bean = new CGetWebSocketInfo(this.userCookie);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 获取WS业务平台的地址响应
	 */
	public void getCometadrResponse(RWebSocketInfo bean) {
		// Only replies with mode OK reach the controller, as message what=1 carrying the bean;
		// failed or null replies are dropped without any notification.
		if (bean != null && bean.mode() == Bean.OK) {
			AppController.getInstance().handler.obtainMessage(1, bean).sendToTarget();
		}
	}

	/**
	 * 获取用户手机的绑定帐号信息
	 */
	public void getUserPhoneBindInfo() {
		if (AppController.getInstance().isReady()) {
			CGetPhoneBindInfo bean = new CGetPhoneBindInfo(userCookie);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 获取用户手机的绑定帐号信息的响应
	 */
	public void getUserPhoneBindInfoResponse(RGetPhoneBindInfo bean) {
		if (bean != null) {
			notification.post("GETUSERPHONE_CAllBACk", null, bean);
		}
	}

	/**
	 * 查询设备绑定信息 <br>
	 * 应答结果为 {@link RDeviceList RUserDevices} 对象
	 */
	public void getUserDevices() {
		if (AppController.getInstance().isReady()) {
			CGetDeviceList bean = new CGetDeviceList(this.userCookie);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 查询设备绑定信息响应
	 */
	public void userDevicesResponse(RDeviceList bean) {
		if (bean != null) {
			// The device list goes straight to SmartDeviceManage to refresh WAN devices instead of
			// being posted on the EventBus.
			SmartDeviceManage.defaultManager().updateWanDevices(bean);
		}
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		if (AppController.getInstance().isReady()) {
			CGetUserInfo bean = new CGetUserInfo(this.userCookie, this.userId);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 获取用户信息响应
	 */
	public void getUserInfoResponse(RGetUserInfo bean) {
		if (bean != null) {
			// Fields are copied, saved and added to the user list only on an OK reply, but
			// GET_USERINFO is posted below for every non-null reply.
			if (bean.mode() == Bean.OK) {
				this.userNick = bean.getNick();
				this.familyId = bean.getFamily();
				this.userPhone = bean.getMobile();
				this.faceStamp = bean.getFacestamp();
				// Persists the new nick, family, phone and stamp before the portrait check, so the
				// stored record matches the reply even when the download later fails.
				UserManage.getShare().updateUserFromDatabase(this);
				UserManage.getShare().addUserInfoList(this);
				// An empty server stamp means no portrait, so nothing is downloaded.
				if (!TextUtils.isEmpty(faceStamp)) {
					// For example, a server stamp "B" with a local stamp "A" starts a download
					// that sends "A"; with both equal, a download is started only when no file for
					// this phone exists under the portrait path.
					if (!faceStamp.equals(this.faceStampLocal)) {
						downloadPortrait(null, this.faceStampLocal);
					} else if (FileHelper.find(this.userPhone, FilePath.PATH_PORTRAIT) == null) {
						downloadPortrait(null, "");
					}
				}

			}
			notification.post("GET_USERINFO", null, bean);
		}
	}

	/**
	 * 更换手机第一步
	 */
	public void changePhoneStep1() {
		if (AppController.getInstance().isReady()) {
			CChangePhone1 bean = new CChangePhone1(this.userCookie);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 更换手机第一步：响应
	 */
	public void changePhoneStep1Response(RChangePhone1 bean) {
		if (bean != null) {
			// Stored whatever the reply's mode, so a failed step still replaces the key the next
			// step will send.
			this.step1key = bean.getStep1key();
			notification.post("CHANGEPHONE1_CALLBACK", null, bean);
		}
	}

	/**
	 * 更换手机第二步
	 */
	public void changePhoneStep2(String verifycode) {
		if (AppController.getInstance().isReady()) {
			// Sends the key saved by changePhoneStep1Response; if that reply has not arrived yet,
			// the key is null or left from an earlier flow.
			CChangePhone2 bean = new CChangePhone2(this.userCookie, this.step1key,
					verifycode);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 更换手机第二步：响应
	 */
	public void changePhoneStep2Response(RChangePhone2 bean) {
		if (bean != null) {
			this.step2key = bean.getStep2key();
			notification.post("CHANGEPHONE2_CALLBACK", null, bean);
		}
	}

	/**
	 * 更换手机第三步
	 */
	public void changePhoneStep3(String newPhone) {
		if (AppController.getInstance().isReady()) {
			// Carries step2key from the previous reply together with the new number; the reply's
			// step3key is then needed for changePhoneStep4.
			CChangePhone3 bean = new CChangePhone3(this.userCookie, this.step2key,
					newPhone);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 更换手机第三步：响应
	 */
	public void changePhoneStep3Response(RChangePhone3 bean) {
		if (bean != null) {
			this.step3key = bean.getStep3key();
			notification.post("CHANGEPHONE3_CALLBACK", null, bean);
		}
	}

	/**
	 * 更换手机第四步
	 */
	public void changePhoneStep4(String verifycode) {
		if (AppController.getInstance().isReady()) {
			CChangePhone4 bean = new CChangePhone4(this.userCookie, this.step3key,
					verifycode);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 更换手机第四步：响应
	 */
	public void changePhoneStep4Response(RChangePhone4 bean) {
		if (bean != null) {
			notification.post("CHANGEPHONE4_CALLBACK", null, bean);
		}
	}

	/**
	 * 用户注销
	 */
	public void logout() {
		if (AppController.getInstance().isReady()) {
			CLogout bean = new CLogout(this.userCookie);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
		// The logout bean already holds the cookie, so clearing afterwards does not affect the
		// queued request; the id and cookie are cleared even when the controller was not ready and
		// nothing was sent.
		this.userId = "";
		this.userCookie = "";
	}

	/**
	 * 修改设备名称
	 */
	public void sendChangeDeviceName(String id, String name) {
		if (AppController.getInstance().isReady()) {
			CChangeDeviceName bean = new CChangeDeviceName(this.userCookie, id, name);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 修改设备名响应
	 */
	public void changeDeviceNameResponse(RDeviceName bean) {
		if (bean != null) {
			notification.post("DEVICE_MESSAGE_NAME_CAllBACk", null, bean);
		}
	}

	/**
	 * 修改昵称<br>
	 * @param newNick 新昵称
	 */
	public void changeUserNick(String newNick) {
		if (AppController.getInstance().isReady()) {
			CChangeNick bean = new CChangeNick(this.userCookie, newNick);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 修改昵称的响应
	 */
	public void changeUserNickResponse(RChangeNick bean) {
		if (bean != null) {
			notification.post("ALTER_NICK", null, bean);
		}
	}

	/**
	 * 修改帐号登录密码第一步
	 * @param oldPass 原密码
	 */
	public void changeUserPasswordStep1(String oldPass) {
		if (AppController.getInstance().isReady()) {
			CChangePass1 bean = new CChangePass1(this.userCookie, oldPass);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 修改帐号登录密码响应
	 */
	public void changeUserPasswordStep1Response(RChangePass1 bean) {
		if (bean != null) {
			// Replaces step1key even if a phone change is in progress, since both flows share this
			// field.
			this.step1key = bean.getStep1key();
			notification.post("CHANGEPASS1_CALLBACK", null, bean);
		}
	}

	/**
	 * 修改帐号登录密码第二步
	 */
	public void changeUserPasswordStep2(String newPass) {
		if (AppController.getInstance().isReady()) {
			// Second password step sends step1key from changePasswordStep1Response with the new
			// password; no key is stored from its reply.
			CChangePass2 bean = new CChangePass2(this.userCookie, this.step1key,
					newPass);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 修改帐号登录密码响应
	 */
	public void changeUserPasswordStep2Response(RChangePass2 bean) {
		if (bean != null) {
			notification.post("CHANGEPASS2_CALLBACK", null, bean);
		}
	}

	/**
	 * 上传头像
	 */
	public void uploadPortrait() {
		// Runs off the calling thread; any exception is only printed, so no UPLOAD_PORTRAIT event
		// follows a failed upload.
		new Thread() {
			@Override
			public void run() {
				// The portrait is read from external storage at PATH_PORTRAIT plus the phone
				// number plus ".jpg", so userPhone must be set and that file must exist.
				File file = new File(Environment.getExternalStorageDirectory()
						+ FilePath.PATH_PORTRAIT + userPhone + ".jpg");
				// The boundary is 27 dashes followed by the current time in milliseconds; each
				// part delimiter is that boundary with two more dashes in front, as
				// multipart/form-data requires.
				String boundry = "---------------------------" + System.currentTimeMillis();
				String boundry_end = "--" + boundry;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.resolve("http://app.api.vendor.example:10004/mobile/faceup"))
							.openConnection();
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="
							+ boundry);
					OutputStream outputStream = conn.getOutputStream();
					StringBuilder stringBuilder = new StringBuilder();
					// The body has three parts in order: an empty nick field, the decoded cookie,
					// and the picture sent as octet-stream under the file's name.
					stringBuilder.append(boundry_end).append("\r\n");
					stringBuilder.append("Content-Disposition: form-data; name=")
							.append("nick").append("\r\n").append("\r\n");
					stringBuilder.append("").append("\r\n");
					stringBuilder.append(boundry_end).append("\r\n");
					stringBuilder.append("Content-Disposition: form-data; name=")
							.append("cookie").append("\r\n").append("\r\n");
					stringBuilder.append(URLDecoder.decode(userCookie, "utf8"))
							.append("\r\n");
					stringBuilder.append(boundry_end).append("\r\n");
					stringBuilder.append("Content-Disposition: form-data; name=")
							.append("pic").append("; filename=")
							.append(file.getName()).append("\r\n");
					stringBuilder.append("Content-Type: application/octet-stream")
							.append("\r\n").append("\r\n");
					outputStream.write(stringBuilder.toString().getBytes());
					// Loads the whole image into memory before writing it to the stream.
					outputStream.write(FileUtils.readFileToByteArray(file));
					stringBuilder.delete(0, stringBuilder.length());
					// The closing delimiter adds a trailing "--" after the last part so the server
					// knows the body has ended.
					stringBuilder.append("\r\n").append(boundry_end).append("--")
							.append("\r\n").append("\r\n");
					outputStream.write(stringBuilder.toString().getBytes());
					outputStream.flush();
					outputStream.close();
					// Only the first line of the reply is read; for an error status above 399
					// getInputStream throws, so such replies end in the catch block rather than
					// the code check below.
					BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String content = reader.readLine();
					reader.close();
					int code = conn.getResponseCode();
					Logger.log("上传头像:", code+"__content:"+content);
					if (HttpURLConnection.HTTP_OK == code) {
						// The reply line and the request path are wrapped as a NetworkMessage so
						// UserManage can route it like any other server reply.
						byte[] data = content.getBytes();
						String url = conn.getURL().getPath();
						NetworkMessage message = new NetworkMessage(data, url);
						UserManage.getShare().httpResponse(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	/**
	 * 上传头像响应
	 */
	public void uploadPortraitResponse(RUploadPortrait bean) {
		if (bean != null)
			notification.post("UPLOAD_PORTRAIT", null, bean);
	}

	/**
	 * 查询WAN设备信息<br>
	 * @param seqDeviceId 设备唯一ID
	 */
	public void wanDeviceInfo(String seqDeviceId) {
		if (AppController.getInstance().isReady()) {
			CWanDeviceInfo bean = new CWanDeviceInfo(this.userCookie, seqDeviceId);
			NetworkMessage msg = UserManage.getShare().buildBean(bean);
			MessageManager.getInstance().enqueueMessage(msg);
		}
	}

	/**
	 * 下载头像
	 * @param family 家人
	 * @param facestamp 头像戳
	 */
	public void downloadPortrait(final FamilyInfo family, final String facestamp) {
		// Runs on a new thread; IOExceptions are only printed, and no event is posted on failure
		// or on a status other than 200.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpPost post = new HttpPost(ServerConfig.resolve("http://app.api.vendor.example:10004/mobile/facedown"));
					HttpParams params = client.getParams();
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("cookie", URLDecoder
							.decode(userCookie, "utf8")));
					// A family member's uId is sent when one is given, otherwise this user's own
					// id.
					if (family != null) {
						list.add(new BasicNameValuePair("uId", family.getuId()));
					} else {
						list.add(new BasicNameValuePair("uId", userId));
					}
					list.add(new BasicNameValuePair("facestamp", facestamp));
					// 设置超时
					HttpConnectionParams.setConnectionTimeout(params, 3000);
					HttpConnectionParams.setSoTimeout(params, 5000);
					post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
					HttpResponse response = client.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						// decodeStream returns null when the body is not a decodable image, and
						// that null is still attached and posted.
						Bitmap bitmap = BitmapFactory.decodeStream(response
								.getEntity().getContent());
						// Posting uses the same DOWNLOAD_PORTRAIT key for a FamilyInfo, a Bitmap
						// or an RDownloadPortrait bean, so subscribers must check the payload's
						// type.
						if (family != null) {
							family.bitmap = bitmap;
							EventBus.getInstance().post("DOWNLOAD_PORTRAIT",
									null, family);
						} else {
							EventBus.getInstance().post("DOWNLOAD_PORTRAIT",
									null, bitmap);
						}
					}
					client.getConnectionManager().shutdown();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 下载头像响应
	 */
	public void downloadPortraitResponse(RDownloadPortrait bean) {
		if (bean != null) {
			notification.post("DOWNLOAD_PORTRAIT", null, bean);
		}
	}

	/*
	 * ############################################################# Getter and Setter
	 * #############################################################
	 */

	/**
	 * 获取用户帐号ID 如果没有取到返回空字符串
	 * @return user id
	 */
	public String getUserId() {
		// Each string getter turns a null field into an empty string, so callers never see null.
		return userId == null ? "" : userId;
	}

	/**
	 * 设置用户帐号ID
	 * @param userId user id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 获取用户昵称 如果没有取到返回空字符串
	 * @return user nick
	 */
	public String getUserNick() {
		return userNick == null ? "" : userNick;
	}

	/**
	 * 设置用户昵称
	 * @param userNick user nick
	 */
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	/**
	 * 获取用户手机号码 如果没有取到返回空字符串
	 * @return return user phone
	 */
	public String getUserPhone() {
		return userPhone == null ? "" : userPhone;
	}

	/**
	 * 设置用户手机号码
	 */
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * 获取登录帐号状态 如果没有取到返回空字符串
	 * @return user cookie
	 */
	public String getUserCookie() {
		return userCookie == null ? "" : userCookie;
	}

	/**
	 * 设置用户状态
	 * @param cookie user cookie
	 */
	public void setUserCookie(String cookie) {
		this.userCookie = cookie;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFamilyId() {
		return familyId == null ? "" : familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public String getStep1key() {
		return step1key == null ? "" : step1key;
	}

	public void setStep1key(String step1key) {
		this.step1key = step1key;
	}

	public String getStep2key() {
		return step2key == null ? "" : step2key;
	}

	public void setStep2key(String step2key) {
		this.step2key = step2key;
	}

	public String getStep3key() {
		return step3key == null ? "" : step3key;
	}

	public void setStep3key(String step3key) {
		this.step3key = step3key;
	}

	public String getFaceStamp() {
		return faceStamp == null ? "" : faceStamp;
	}

	public void setFaceStamp(String faceStamp) {
		this.faceStamp = faceStamp;
	}

	public String getFaceStampLocal() {
		return faceStampLocal == null ? "" : faceStampLocal;
	}

	public void setFaceStampLocal(String faceStampLocal) {
		this.faceStampLocal = faceStampLocal;
	}

	@Override
	public String toString() {
		return "UserInfo{" +
				"id=" + id +
				", userId='" + userId + '\'' +
				", userNick='" + userNick + '\'' +
				", userPhone='" + userPhone + '\'' +
				", userCookie='" + userCookie + '\'' +
				", familyId='" + familyId + '\'' +
				", step1key='" + step1key + '\'' +
				", step2key='" + step2key + '\'' +
				", step3key='" + step3key + '\'' +
				", faceStamp='" + faceStamp + '\'' +
				", faceStampLocal='" + faceStampLocal + '\'' +
				'}';
	}
}
