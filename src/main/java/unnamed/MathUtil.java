/*
 * Evaluates the normal probability density, both the standard form exp(-x²/2)/√(2π) and, for a
 * given mean and sigma, the standard form at (x - mean)/sigma divided by sigma. gaussianKernel
 * samples that density at each integer offset from -radius to radius. The constructor throws, so
 * the class is reached only through its static methods. runScript forwards an event to
 * ValueType.runScriptEvent with fixed arguments.
 */
package unnamed;

public class MathUtil {
   static Frame2 frame;
   static final int MAX_DEPTH = 14;

   static double standardNormalPdf(double x) {
      return Math.exp(-(x * x) / 2.0) / Math.sqrt(Math.PI * 2);
   }

   static double standardNormalDensity(double x) {
      return Math.exp(-(x * x) / 2.0) / Math.sqrt(Math.PI * 2);
   }

   MathUtil() throws Throwable {
      throw new Error();
   }

   static double normalPdfValue(double x) {
      return Math.exp(-(x * x) / 2.0) / Math.sqrt(Math.PI * 2);
   }

   /**
    * For example, mean 0 and sigma 2 at x 2 gives standardNormalPdf(1) / 2, which is about 0.121.
    */
   static double normalDensity(double x, double mean, double sigma) {
      return MathUtil.standardNormalPdf((x - mean) / sigma) / sigma;
   }

   static double normalDensityB(double x, double mean, double sigma) {
      return MathUtil.standardNormalPdf((x - mean) / sigma) / sigma;
   }

   static double normalDensityC(double x, double mean, double sigma) {
      return MathUtil.standardNormalPdf((x - mean) / sigma) / sigma;
   }

   static double normalDensityD(double x, double mean, double sigma) {
      return MathUtil.standardNormalPdf((x - mean) / sigma) / sigma;
   }

   public static void runScript(ScriptEvent event, int guard) {
      try {
         ValueType.runScriptEvent(event, 500000, 475000, 466750217);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "qz.ab(" + ')');
      }
   }

   /**
    * Builds 2 * radius + 1 entries, and entry i holds the density at offset i - radius, so radius
    * 2 samples -2, -1, 0, 1 and 2. The values are not rescaled to sum to 1. A negative radius
    * gives a negative array size.
    */
   public static double[] gaussianKernel(double mean, double sigma, int radius) {
      double[] kernel = new double[1 + radius * 2];
      int offset = -radius;

      for (int index = 0; offset <= radius; ++index) {
         kernel[index] = MathUtil.normalDensityE(offset, mean, sigma);
         ++offset;
      }

      return kernel;
   }

   static double normalDensityE(double x, double mean, double sigma) {
      return MathUtil.standardNormalPdf((x - mean) / sigma) / sigma;
   }
}
