/*
 * Sends form data and local files to the app's server with HTTP POST and reports each outcome to
 * the caller. http4Post hands a prepared request object to the xUtils HTTP client together with a
 * callback. The other methods each start a new thread that builds a multipart body from text
 * fields and file paths, posts it with a new Apache HttpClient, and sends the caller's Handler a
 * Message. That Message has what set to SUCC or FAILED, and on HTTP 200 its obj holds the response
 * body. Results arrive later on the Handler, never as return values.
 */
package com.pridavio.babybook.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pridavio.babybook.BabyBookApplication;
import com.pridavio.babybook.net.AddDiaryRequest;
import com.pridavio.babybook.net.BaseRequestParams;
import com.pridavio.babybook.net.ChangeMedicalRecordsRequest;
import com.pridavio.babybook.net.SaveMedicalRecordRequest;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xutils.common.Callback;
import org.xutils.x;

public class HttpUtils {

	/**
	 * Stored in Message.what when the server replied with status 200; the Handler compares against
	 * it to tell success from failure.
	 */
	public static final int SUCC = 100;
	/**
	 * Stored in Message.what for any non-200 status or any exception thrown while building,
	 * sending or reading the request.
	 */
	public static final int FAILED = 200;

	/**
	 * Lets xUtils run the POST and report to callback; params.init builds the request from the
	 * application context and the addTrader flag.
	 */
	public static void http4Post(BaseRequestParams params, boolean addTrader,
			Callback.CommonCallback callback) {
		// An exception thrown by init or by starting the request is only printed, so in that case
		// callback is never invoked by this method.
		try {
			x.http().post(params.init(BabyBookApplication.appContext, addTrader), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads one local file as the part "headimg" plus every keyStrMap entry as a text part, then
	 * returns at once; the outcome reaches hander from the worker thread.
	 */
	public static void postFile(final String filename, final String url,
			final Map<String, String> keyStrMap, final Handler hander) {
		Log.d("test", "postFile");

		// The network call runs on its own thread because Android rejects network I/O on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {

				// A new client per upload; its connection manager is shut down in the finally
				// block, so nothing is reused between calls.
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost method = new HttpPost(url);

				MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder
						.create();
				multipartEntityBuilder
						.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
				// A random UUID boundary makes it unlikely that the separator text also occurs
				// inside the file bytes.
				multipartEntityBuilder.setBoundary(UUID.randomUUID().toString());

				// Text part values are encoded as UTF-8, so non-ASCII field values keep their
				// characters.
				multipartEntityBuilder
						.setCharset(Charset.forName("UTF-8"));
				// The file is not opened here; it is read while execute writes the body, so a
				// missing file surfaces inside the try below and yields FAILED.
				File file = new File(filename);
				FileBody fileBody = new FileBody(file);

				multipartEntityBuilder.addPart("headimg", fileBody);
				// Building happens before the try, so a null keyStrMap throws here and the thread
				// ends without sending any Message. Each entry becomes one text part, in the map's
				// iteration order.
				Iterator<Map.Entry<String, String>> iter = keyStrMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					multipartEntityBuilder.addTextBody(entry.getKey(),
							entry.getValue());
				}
				method.setEntity(multipartEntityBuilder.build());

				try {
					HttpResponse response = httpClient.execute(method);
					String result = null;
					HttpEntity entity = response.getEntity();
					// The body is read only for status 200; for any other status result stays
					// null.
					if (response.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(entity);
						// Finishes the response stream before the connection manager is shut down.
						entity.consumeContent();
					}
					Message message = hander.obtainMessage();
					message.obj = result;
					// For example, status 200 gives what = SUCC (100) with the body in obj, while
					// status 500 gives what = FAILED (200) with obj null.
					message.what = response.getStatusLine().getStatusCode() == 200 ? SUCC : FAILED;
					hander.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = hander.obtainMessage();
					message.what = FAILED;
					hander.sendMessage(message);
				} finally {
					httpClient.getConnectionManager().shutdown();
				}

			}
		}).start();

	}

	/**
	 * 多图上传1
	 */

	public static void multiUploadFile1(final List<String> filesPath,
			final AddDiaryRequest addDiaryRequest, final Handler handler) {
		// Posts a growth diary entry: counter, token, babyId and typeId as text, then media chosen
		// by typeId. With typeId 3 every path in filesPath becomes a "file" part. With typeId 4
		// addDiaryRequest.video is sent first as "video", then the images follow. Any other typeId
		// sends only the text fields and ignores filesPath. For example, typeId 4 with two paths
		// yields parts counter, token, babyId, typeId, video, file, file.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Declared null before the try so the finally block shuts down the client only if
				// it was created.
				HttpClient httpClient = null;
				try {
					httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(
							"http://www.diary-service.example/babyapp/baby/addGrowthdiary.do?");

					// 创建MultipartEntity对象
					MultipartEntity multipartEntity_1 = new MultipartEntity();

					// 添加文本字段
					multipartEntity_1.addPart("counter", new StringBody(
							addDiaryRequest.counter, Charset.forName("UTF-8")));
					multipartEntity_1.addPart("token", new StringBody(
							addDiaryRequest.token, Charset.forName("UTF-8")));
					// Appending "" turns babyId into its decimal text for StringBody, whatever its
					// numeric type.
					multipartEntity_1.addPart("babyId", new StringBody(addDiaryRequest.babyId+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("typeId", new StringBody(addDiaryRequest.typeId+"", Charset.forName("UTF-8")));
					
					if(addDiaryRequest.typeId==3) {
						// Every image shares the part name "file", so the server receives them as
						// repeated values of one field, in list order.
						for (String m_path : filesPath) {
							ContentBody contentBody = new FileBody(new File(
									m_path));
							multipartEntity_1.addPart("file", contentBody);
						}
					}else if(addDiaryRequest.typeId==4) {
						// The video path is not checked; if it is null or missing, the failure is
						// caught below and reported as FAILED.
						ContentBody contentBody = new FileBody(new File(
								addDiaryRequest.video));//增加视频内容
						multipartEntity_1.addPart("video", contentBody);

						for (String m_path : filesPath) {
							ContentBody fileContentBody = new FileBody(new File(
									m_path));
							multipartEntity_1.addPart("file", fileContentBody);
						}
					}
		

					// The entity must be set before execute, because execute writes exactly the
					// parts added so far.
					httpPost.setEntity(multipartEntity_1);
					// 执行请求
					HttpResponse response = httpClient.execute(httpPost);
					String result = null;
					HttpEntity httpEntity = response.getEntity();
					// Unlike postFile, a non-200 status sends a Message with FAILED and no obj, so
					// the Handler never receives a null result alongside SUCC.
					if (response.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(httpEntity);
						Log.d("content", "content " + result);
						httpEntity.consumeContent();
						Message message = handler.obtainMessage();
						message.obj = result;
						message.what = SUCC;
						handler.sendMessage(message);

					} else {
						Message message = handler.obtainMessage();
						message.what = FAILED;
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = FAILED;
					handler.sendMessage(message);
				} finally {
					// Errors while shutting down are swallowed so they cannot hide the Message
					// already sent.
					if (null != httpClient) {
						try {
							httpClient.getConnectionManager().shutdown();
						} catch (Exception e2) {
						}
					}
				}
			}
		}).start();

	}

	// 发起医疗记录

	public static void multiUploadFile_HealthRecord(final List<String> filesPath,
			final SaveMedicalRecordRequest saveMedicalRecordRequest, final Handler handler) {
		// Creates a medical record: thirteen text fields from saveMedicalRecordRequest followed by
		// one "file" part per path in filesPath. An empty list sends only the text fields. The
		// reply is reported to handler the same way as for diary uploads.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient httpClient = null;
				try {
					httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(
							"http://www.diary-service.example/babyapp/medicalrecords/saveMedicalRecords.do?");

					// 创建MultipartEntity对象
					MultipartEntity multipartEntity_1 = new MultipartEntity();

					// 添加文本字段
					multipartEntity_1.addPart("babyId", new StringBody(saveMedicalRecordRequest.babyId+"", Charset.forName("UTF-8")));

					// Unlike its neighbours, medicalTime is passed without +"" and so must already
					// be a String. The other fields go through string concatenation, which sends a
					// null field as the text "null".
					multipartEntity_1.addPart("medicalTime", new StringBody(saveMedicalRecordRequest.medicalTime, Charset.forName("UTF-8")));
					multipartEntity_1.addPart("ispicture", new StringBody(saveMedicalRecordRequest.ispicture+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("isoperation", new StringBody(saveMedicalRecordRequest.isoperation+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("whetherinhospital", new StringBody(saveMedicalRecordRequest.whetherinhospital+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("istransfusion", new StringBody(saveMedicalRecordRequest.istransfusion+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("physician", new StringBody(saveMedicalRecordRequest.physician+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("inhospitaltime", new StringBody(saveMedicalRecordRequest.inhospitaltime+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("expenses", new StringBody(saveMedicalRecordRequest.expenses+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("hospitals", new StringBody(saveMedicalRecordRequest.hospitals+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("createtime", new StringBody(saveMedicalRecordRequest.createtime+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("symptoms", new StringBody(saveMedicalRecordRequest.symptoms+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("note", new StringBody(saveMedicalRecordRequest.note+"", Charset.forName("UTF-8")));
					
						// Each image path is added in list order under the shared name "file";
						// paths are not checked before the request is sent.
						for (String m_path : filesPath) {
							ContentBody contentBody = new FileBody(new File(
									m_path));
							multipartEntity_1.addPart("file", contentBody);
		
		
						}

					httpPost.setEntity(multipartEntity_1);
					// 执行请求
					HttpResponse response = httpClient.execute(httpPost);
					String result = null;
					HttpEntity httpEntity = response.getEntity();
					// Only status 200 puts the body in obj with SUCC; every other status sends
					// FAILED with no body.
					if (response.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(httpEntity);
						Log.d("test", "test " + result);
						httpEntity.consumeContent();
						Message message = handler.obtainMessage();
						message.obj = result;
						message.what = SUCC;
						handler.sendMessage(message);


					} else {
						Message message = handler.obtainMessage();
						message.what = FAILED;
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = FAILED;
					handler.sendMessage(message);
				} finally {
					// Runs after either Message has been sent, so shutting down here cannot cut
					// off the reply the Handler receives.
					if (null != httpClient) {
						try {
							httpClient.getConnectionManager().shutdown();
						} catch (Exception e2) {
						}
					}
				}
			}
		}).start();

	}

	//修改医疗记录
	public static void multiUploadFile_ChangeHealthRecord(final List<String> filesPath,
			final ChangeMedicalRecordsRequest changeMedicalRecordsRequest, final Handler handler) {
		// Edits an existing medical record at a different endpoint. The text fields are those of
		// the create call, minus createtime, plus id and imgName. New images are appended as
		// "file" parts, one per path in filesPath.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient httpClient = null;
				try {
					httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(
							"http://www.diary-service.example/babyapp/medicalrecords/changeMedicalRecordsDetail.do?");

					// 创建MultipartEntity对象
					MultipartEntity multipartEntity_1 = new MultipartEntity();


						// 添加文本字段
					multipartEntity_1.addPart("id", new StringBody(changeMedicalRecordsRequest.id+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("babyId", new StringBody(changeMedicalRecordsRequest.babyId+"", Charset.forName("UTF-8")));

					multipartEntity_1.addPart("medicalTime", new StringBody(changeMedicalRecordsRequest.medicalTime, Charset.forName("UTF-8")));
					multipartEntity_1.addPart("ispicture", new StringBody(changeMedicalRecordsRequest.ispicture+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("isoperation", new StringBody(changeMedicalRecordsRequest.isoperation+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("whetherinhospital", new StringBody(changeMedicalRecordsRequest.whetherinhospital+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("istransfusion", new StringBody(changeMedicalRecordsRequest.istransfusion+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("physician", new StringBody(changeMedicalRecordsRequest.physician+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("inhospitaltime", new StringBody(changeMedicalRecordsRequest.inhospitaltime+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("expenses", new StringBody(changeMedicalRecordsRequest.expenses+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("hospitals", new StringBody(changeMedicalRecordsRequest.hospitals+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("symptoms", new StringBody(changeMedicalRecordsRequest.symptoms+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("note", new StringBody(changeMedicalRecordsRequest.note+"", Charset.forName("UTF-8")));
					// imgName is sent alongside the new "file" parts; both reach the server in the
					// same request.
					multipartEntity_1.addPart("imgName", new StringBody(changeMedicalRecordsRequest.imgName+"", Charset.forName("UTF-8")));

					for (String m_path : filesPath) {
						ContentBody contentBody = new FileBody(new File(
								m_path));
						multipartEntity_1.addPart("file", contentBody);


					}

					// As in the other uploads, all text fields precede the file parts in the body
					// because of the order in which they were added.
					httpPost.setEntity(multipartEntity_1);
					// 执行请求
					HttpResponse response = httpClient.execute(httpPost);
					String result = null;
					HttpEntity httpEntity = response.getEntity();
					// The reply handling matches the create call: SUCC with the body for status
					// 200, otherwise FAILED with no obj.
					if (response.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(httpEntity);
						Log.d("test", "test " + result);
						httpEntity.consumeContent();
						Message message = handler.obtainMessage();
						message.obj = result;
						Log.d("test1","test"+result.toString());
						message.what = SUCC;
						handler.sendMessage(message);


					} else {
						Message message = handler.obtainMessage();
						message.what = FAILED;
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = FAILED;
					handler.sendMessage(message);
				} finally {
					// The client was created inside the try, so the null check covers a failure in
					// the DefaultHttpClient constructor itself.
					if (null != httpClient) {
						try {
							httpClient.getConnectionManager().shutdown();
						} catch (Exception e2) {
						}
					}
				}
			}
		}).start();

	}
	//修改医疗记录2
	public static void multiUploadFile_ChangeHealthRecord1(
			final ChangeMedicalRecordsRequest changeMedicalRecordsRequest, final Handler handler) {
		// Sends the same edit request to the same endpoint as multiUploadFile_ChangeHealthRecord,
		// with the same text fields, but adds no file parts. It suits an edit that uploads no new
		// images.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient httpClient = null;
				try {
					httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(
							"http://www.diary-service.example/babyapp/medicalrecords/changeMedicalRecordsDetail.do?");

					// 创建MultipartEntity对象
					MultipartEntity multipartEntity_1 = new MultipartEntity();


					// 添加文本字段
					multipartEntity_1.addPart("id", new StringBody(changeMedicalRecordsRequest.id+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("babyId", new StringBody(changeMedicalRecordsRequest.babyId+"", Charset.forName("UTF-8")));

					multipartEntity_1.addPart("medicalTime", new StringBody(changeMedicalRecordsRequest.medicalTime, Charset.forName("UTF-8")));
					multipartEntity_1.addPart("ispicture", new StringBody(changeMedicalRecordsRequest.ispicture+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("isoperation", new StringBody(changeMedicalRecordsRequest.isoperation+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("whetherinhospital", new StringBody(changeMedicalRecordsRequest.whetherinhospital+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("istransfusion", new StringBody(changeMedicalRecordsRequest.istransfusion+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("physician", new StringBody(changeMedicalRecordsRequest.physician+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("inhospitaltime", new StringBody(changeMedicalRecordsRequest.inhospitaltime+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("expenses", new StringBody(changeMedicalRecordsRequest.expenses+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("hospitals", new StringBody(changeMedicalRecordsRequest.hospitals+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("symptoms", new StringBody(changeMedicalRecordsRequest.symptoms+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("note", new StringBody(changeMedicalRecordsRequest.note+"", Charset.forName("UTF-8")));
					multipartEntity_1.addPart("imgName", new StringBody(changeMedicalRecordsRequest.imgName+"", Charset.forName("UTF-8")));


					// With no file parts the body holds only the thirteen text fields, from id
					// through imgName.
					httpPost.setEntity(multipartEntity_1);
					// 执行请求
					HttpResponse response = httpClient.execute(httpPost);
					String result = null;
					HttpEntity httpEntity = response.getEntity();
					// The outcome is reported exactly as in the other uploads: SUCC plus body on
					// status 200, FAILED otherwise or on any exception.
					if (response.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(httpEntity);
						Log.d("test", "test " + result);
						httpEntity.consumeContent();
						Message message = handler.obtainMessage();
						message.obj = result;
						Log.d("test1","test"+result.toString());
						message.what = SUCC;
						handler.sendMessage(message);


					} else {
						Message message = handler.obtainMessage();
						message.what = FAILED;
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = FAILED;
					handler.sendMessage(message);
				} finally {
					// Same cleanup as the other uploads: the per-call client is shut down and any
					// error from doing so is ignored.
					if (null != httpClient) {
						try {
							httpClient.getConnectionManager().shutdown();
						} catch (Exception e2) {
						}
					}
				}
			}
		}).start();

	}

}
