/*
 * Waits on a pending REST query, runs interface option clicks and fills cubic curves. call, for
 * use on an executor thread, polls the CurveEvaluator every 10 ms until it stops being pending,
 * then returns its result. If polling throws IOException, it returns an HttpResponse placeholder
 * instead. sendMenuAction turns an interface option click into an optional script run and then
 * outgoing packets. computeCubicCoefficients fills a KeyframeCurve from four control values, and
 * removeInputListeners detaches MouseInput from a component.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryTask implements Callable {

   final CurveEvaluator queryTask;
   final RestClient restClient;
   public static final int ACTION_TYPE_ELEVEN = 11;
   static boolean debugEnabled;
   public static final int OPTION_FLAG = 65;
   static final int KEY_SEED = 1076101603;
   static File cacheFile;
   static FriendsChat sharedSink;
   public static final int FLAG_BIT30 = 1073741824;

   RestQueryTask(RestClient restClient, CurveEvaluator queryTask) {
      this.restClient = restClient;
      this.queryTask = queryTask;
   }

   /**
    * This runs the same wait as call but does not wrap runtime errors, and it passes a different
    * argument to getResult.
    */
   public Object runQuery() throws Exception {
      try {
         // No timeout applies; the thread keeps sleeping for as long as isPending returns true.
         while(this.queryTask.isPending(-2077114146)) {
            CacheUtil.sleepMillis(10L);
         }
      } catch (IOException e) {
         // The placeholder drops the message text, so callers see only its fixed code, null
         // headers and empty body.
         return new HttpResponse("Error servicing REST query: " + e.getMessage());
      }

      return this.queryTask.getResult(731249953);
   }

   @Override
   public Object call() throws Exception {
      try {
         try {
            while(this.queryTask.isPending(-2077114146)) {
               CacheUtil.sleepMillis(10L);
            }
         } catch (IOException e) {
            return new HttpResponse("Error servicing REST query: " + e.getMessage());
         }

         return this.queryTask.getResult(248044064);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "av.call(" + ')');
      }
   }

   static void sendMenuAction(int action, int widgetId, int slot, int itemId, String targetText, byte check) {
      try {
         // action packs two fields: the high 16 bits are the sub-option and the low 16 bits the
         // option. For example, 0x00030002 gives subOp 3 and option 2.
         int subOp = action >>> 16;
         int option = action & '\uffff';
         // If no widget exists for this id and slot, nothing runs and nothing is sent.
         Widget2 w = FloorUnderlayDef.modelStore.getChildOf(widgetId, slot, (byte) 48);
         if(w == null) {
            // A check of 2 or more stops the method at each guarded step; some guards throw
            // IllegalStateException and others just return.
            if(check >= 2) {
               throw new IllegalStateException();
            }

            return;
         }

         // The widget's onOp handlers run as a script before the content-type and click-mask
         // tests. So they run even when no packet follows.
         if(null != w.onOp) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            ScriptEvent event = new ScriptEvent();
            event.source = w;
            event.op = 1219667479 * option;
            event.subOp = 1920528545 * subOp;
            event.opbase = targetText;//event param string
            event.arguments = w.onOp;//event args
            MathUtil.runScript(event, 1429065701);
         }

         boolean allowed = true;
         // A widget with a positive content type (read times -1816460999) must pass
         // CameraConfig.checkContentType; a false result stops here.
         if(-1816460999 * w.contentType > 0) {
            if(check >= 2) {
               return;
            }

            allowed = CameraConfig.checkContentType(w, 1233531847);
         }

         if(!allowed) {
            return;
         }

         boolean hasOption;
         // The shift 1 + (option - 1) equals option, so option N is allowed when bit N of the
         // click mask is set. For example, mask 0b0110 allows options 1 and 2.
         if((SpriteMask.getWidgetClickMask(w, 2049468732) >> 1 + (option - 1) & 1) != 0) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            hasOption = true;
         } else {
            hasOption = false;
         }

         if(!hasOption) {
            return;
         }

         OutgoingPacket out;
         // These tests compare the whole packed action, not option. They match 1 to 10 only when
         // subOp is zero, so a nonzero subOp sends just the IF_SUBOP packet below.
         if(1 == action) {
            if(check >= 2) {
               return;
            }

            // Each button packet carries widgetId as an int, then slot and itemId as shorts, and
            // is queued on client.packetWriter, which uses its cipher.
            out = LabelComponent.createFrame(PacketType.IF_BUTTON1, client.packetWriter.cipher, (byte) -74);
            out.buffer.writeInt(widgetId, (byte) 5);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 1700809920);
         }

         if(action == 2) {
            out = LabelComponent.createFrame(PacketType.IF_BUTTON2, client.packetWriter.cipher, (byte) -107);
            out.buffer.writeInt(widgetId, (byte) 44);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 1783525762);
         }

         if(3 == action) {
            out = LabelComponent.createFrame(PacketType.IF_BUTTON3, client.packetWriter.cipher, (byte) -94);
            out.buffer.writeInt(widgetId, (byte) 60);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 1875562895);
         }

         if(action == 4) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            out = LabelComponent.createFrame(PacketType.IF_BUTTON4, client.packetWriter.cipher, (byte) 6);
            out.buffer.writeInt(widgetId, (byte) 31);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 1742853090);
         }

         if(action == 5) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            out = LabelComponent.createFrame(PacketType.IF_BUTTON5, client.packetWriter.cipher, (byte) 13);
            out.buffer.writeInt(widgetId, (byte) 95);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 1942345197);
         }

         if(action == 6) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            out = LabelComponent.createFrame(PacketType.IF_BUTTON6, client.packetWriter.cipher, (byte) -39);
            out.buffer.writeInt(widgetId, (byte) 93);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 1671286492);
         }

         if(7 == action) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            out = LabelComponent.createFrame(PacketType.IF_BUTTON7, client.packetWriter.cipher, (byte) -31);
            out.buffer.writeInt(widgetId, (byte) 50);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 1637948558);
         }

         if(action == 8) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            out = LabelComponent.createFrame(PacketType.IF_BUTTON8, client.packetWriter.cipher, (byte) -23);
            out.buffer.writeInt(widgetId, (byte) 6);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 2005140993);
         }

         if(9 == action) {
            if(check >= 2) {
               return;
            }

            out = LabelComponent.createFrame(PacketType.IF_BUTTON9, client.packetWriter.cipher, (byte) -35);
            out.buffer.writeInt(widgetId, (byte) 96);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 2103084194);
         }

         if(10 == action) {
            out = LabelComponent.createFrame(PacketType.IF_BUTTON10, client.packetWriter.cipher, (byte) -40);
            out.buffer.writeInt(widgetId, (byte) 86);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            client.packetWriter.addPacket(out, 1752570594);
         }

         // The sub-option packet adds option and subOp - 1 as bytes, so sub-option 1 goes out as
         // 0.
         if(subOp != 0) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            out = LabelComponent.createFrame(PacketType.IF_SUBOP, client.packetWriter.cipher, (byte) -66);
            out.buffer.writeInt(widgetId, (byte) 110);
            out.buffer.writeShort(slot, 2059231589);
            out.buffer.writeShort(itemId, 2059231589);
            out.buffer.writeByte(option, (byte) 47);
            out.buffer.writeByte(subOp - 1, (byte) 31);
            client.packetWriter.addPacket(out, 2063242333);
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "av.lx(" + ')');
      }
   }

   static void computeCubicCoefficients(float start, float control1, float control2, float end, KeyframeCurve curve, int check) {
      try {
         float diff1 = control1 - start;
         float diff2 = control2 - control1;
         float diff3 = end - control2;
         // linearTerm is control2 - 2*control1 + start, the second difference that the t^2 and t^3
         // terms are built from.
         float linearTerm = diff2 - diff1;
         curve.tolerance = diff3 - diff2 - linearTerm;
         curve.offset = linearTerm + linearTerm + linearTerm;
         curve.minimum = diff1 + (diff1 + diff1);
         curve.origin = start;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "av.au(" + ')');
      }
   }

   /**
    * This removes MouseInput.instance as the mouse, motion and focus listener. It then zeroes
    * buttonState, so no button stays recorded as held after detaching.
    */
   static void removeInputListeners(Component component, int check) {
      try {
         component.removeMouseListener(MouseInput.instance);
         component.removeMouseMotionListener(MouseInput.instance);
         component.removeFocusListener(MouseInput.instance);
         MouseInput.buttonState = 0;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "av.ab(" + ')');
      }
   }

}
