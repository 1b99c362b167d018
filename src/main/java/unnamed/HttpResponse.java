/*
 * Turns a finished HttpURLConnection into a status code, a header map and a body string, all read
 * once in the constructor and then never changed. A second constructor builds a placeholder with a
 * fixed code, null headers and an empty body, and ignores its message. The getters come in pairs,
 * with and without an unused int argument, and return the same fields. A static helper builds an
 * Archive for an archive id, backed by a DiskArchive only when Urls.dataFile is set.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponse {

   final int responseCode;
   static int instanceCount = 0;
   final Map headers;
   final String body;
   static String serverName = null;
   static final int MAX_RESULTS = 1001;
   static final String BUILD_CHANNEL = "beta";


   HttpResponse(HttpURLConnection connection) throws IOException {
      // The status is stored multiplied by 2034430701. Every reader, including the 300 test below,
      // multiplies it by -1426113819 before use.
      this.responseCode = connection.getResponseCode() * 2034430701;
      connection.getResponseMessage();
      this.headers = connection.getHeaderFields();
      StringBuilder builder = new StringBuilder();
      BufferedReader reader = null;
      InputStream stream = null;
      // Codes of 300 and above read the error stream, which HttpURLConnection may return as null.
      // Lower codes read the normal input stream.
      if(-1426113819 * this.responseCode >= 300) {
         stream = connection.getErrorStream();
      } else {
         stream = connection.getInputStream();
      }

      if(stream != null) {
         InputStreamReader streamReader = new InputStreamReader(stream);
         reader = new BufferedReader(streamReader);

         String line;
         // readLine drops line terminators, so lines are joined with nothing between them; lines
         // "a" and "b" give the body "ab".
         while((line = reader.readLine()) != null) {
            builder.append(line);
         }

         // The stream is closed here only when reading finishes; an IOException from readLine
         // leaves the constructor before this line.
         stream.close();
      }

      // A null stream leaves the body as the empty string.
      this.body = builder.toString();
   }

   HttpResponse(String message) {
      this.responseCode = 2023461456;
      this.headers = null;
      this.body = "";
   }

   public int getResponseCode(int check) {
      try {
         return this.responseCode * -1426113819;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ar.ab(" + ')');
      }
   }

   public Map getHeaders(int check) {
      try {
         return this.headers;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ar.ay(" + ')');
      }
   }

   public String getBodyString(int check) {
      try {
         return this.body;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ar.an(" + ')');
      }
   }

   public int getStatusCode() {
      return this.responseCode * -1426113819;
   }

   public int getResponseCodeValue() {
      return this.responseCode * -1426113819;
   }

   public Map getHeaderMap() {
      return this.headers;
   }

   public Map getHeaderFields() {
      return this.headers;
   }

   public String getBody() {
      return this.body;
   }

   /**
    * A DiskArchive is attached only when Urls.dataFile is set; otherwise the Archive is built
    * with null.
    */
   static Archive createRequest(int archiveId, boolean discardPacked, boolean discardUnpacked, boolean priority, boolean verify, boolean allowMissing, byte check) {
      try {
         DiskArchive diskArchive = null;
         if(Urls.dataFile != null) {
            // When a data file exists, a check of zero or below throws IllegalStateException
            // before any DiskArchive is made.
            if(check <= 0) {
               throw new IllegalStateException();
            }

            // The index file is looked up by archiveId, so the id must lie within Urls.indexFiles.
            // An id outside it fails, and the error is wrapped below like other runtime errors.
            diskArchive = new DiskArchive(archiveId, Urls.dataFile, Urls.indexFiles[archiveId], 1000000);
         }

         return new Archive(diskArchive, StepType.context, SecureRandomFuture.defaultSink, archiveId, discardPacked, discardUnpacked, priority, verify, allowMissing);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ar.hb(" + ')');
      }
   }

}
