/*
 * Sends text to the Cloud Natural Language analyzeEntities endpoint and reports back through
 * AnalysisCallback. analyzeEntities does the HTTP POST on a one-off single-thread executor and
 * reads the body. It then posts to the main Looper, where parseEntities checks the JSON. Every
 * path shown hands the callback a null response plus a message string.
 */
package app.nlp;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.imagery.ServiceSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.logging.Logger;
import timber.log.Timber;

public class NlpClient {
    // 自身のAPIキー
    private static final String analyzeUrl = "https://language.googleapis.com/v2/documents:analyzeEntities?key=" + ServiceSettings.ApiKeys.apiKey;

    /**
     * Invoked only from Runnables posted to the main-thread Handler, never from the background
     * thread.
     */
    public interface AnalysisCallback {
        void onResult(EntityResponse response, String error);
    }

    /**
     * Runs on the main thread. Only JsonSyntaxException parse failures become "Error parsing response"; other
     * exceptions are not caught here.
     */
    private void parseEntities(String jsonResponse, AnalysisCallback callback) {
        try {
            Gson gson = new Gson();
            // 解析結果は参照せず、常にエンティティなしとして通知する
            gson.fromJson(jsonResponse, EntityResponse.class);
            callback.onResult(null, "No entities found");
        } catch (JsonSyntaxException e) {
            Timber.e("Error parsing JSON: %s", e.getMessage());
            callback.onResult(null, "Error parsing response");
        }
    }

    public void analyzeEntities(final String text, final AnalysisCallback callback) {
        // Created on the calling thread before the work starts, so the background task can post
        // results back to the main Looper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final NlpClient client = this;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // バックグラウンド処理
            String result = null;
            try {
                URL url = new URL(ServiceSettings.url(analyzeUrl));
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("POST");  // POSTリクエスト
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setDoOutput(true);  // リクエストボディを送信
                conn.setDoInput(true);  // レスポンスを受信

                // Gson uses AnalyzeRequest's field names, giving
                // {"encoding":"UTF8","document":{"type":"PLAIN_TEXT","content":text}}.
                String jsonInputString = new Gson().toJson(new AnalyzeRequest(text));

                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
                writer.write(jsonInputString);
                writer.flush();
                // Closing the writer completes the request body before getResponseCode sends it
                // and waits for the status.
                writer.close();

                int responseCode = conn.getResponseCode();
                // Any status other than 200, including other 2xx codes such as 204, is treated as
                // a failure.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Timber.e("HTTP Error: %s", responseCode);
                    BufferedReader errorReader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    StringBuilder errorResponse = new StringBuilder();
                    String line;
                    while ((line = errorReader.readLine()) != null) {
                        errorResponse.append(line);
                    }
                    errorReader.close();

                    Timber.e("Error Response: %s", errorResponse.toString());
                    // 呼び出し元へ失敗を通知する
                    mainHandler.post(() -> callback.onResult(null, "NLP request failed."));
                    // Returning here stops the final post below from also firing, so the caller is
                    // told only once.
                    return;
                }

                // 結果を読み取り
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder response = new StringBuilder();
                String inputLine;
                // readLine drops line breaks, so the body is joined without newlines; the JSON
                // parse does not depend on them.
                while ((inputLine = reader.readLine()) != null) {
                    response.append(inputLine);
                }
                reader.close();

                result = response.toString();
            } catch (Exception e) {
                // Any exception, such as a bad URL or an I/O failure, leaves result null and is
                // reported below as a failure.
                Timber.e("Error in NLP request %s", e.toString());
            }

            // Copied into an effectively final local so the posted lambda can capture it.
            final String data = result;

            // メイン スレッドに切り替えて処理結果をUIに反映
            mainHandler.post(() -> {
                // data is null only after an exception; an empty 200 body still goes to
                // parseEntities, where fromJson("") yields null without throwing and "No entities
                // found" is reported.
                if(data != null) {
                    Timber.d("NLP Response: %s", data);
                    client.parseEntities(data, callback);
                } else {
                    Timber.e("NLP request failed.");
                    callback.onResult(null, "NLP request failed.");
                }
            });
        });

        // shutdown does not cancel the task already submitted; it only refuses new ones, so the
        // thread ends once the request completes.
        executor.shutdown();
    }

    /**
     * リクエストオブジェクトを表す静的クラス。
     */
    private static class AnalyzeRequest {
        /**
         * These field names become the JSON keys sent to the API, so renaming them changes the
         * request body.
         */
        private final String encoding;
        private final RequestDocument document;

        public AnalyzeRequest(String content) {
            this.encoding = "UTF8";
            this.document = new RequestDocument(content);
        }

        private static class RequestDocument {
            private final String type;
            private final String content;

            public RequestDocument(String content) {
                this.type = "PLAIN_TEXT";
                this.content = content;
            }
        }
    }
}
