// Stand-in for ML Kit's BarcodeScanner: finds every barcode in the image with ZXing.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.Arrays;
import java.util.List;

public class BarcodeScanner {
    private boolean closed;

    // A task completed with the list of ZXing results (empty when none is found); failed once closed.
    public T1.j_2 process(InputImage image) {
        T1.q_2 task = new T1.q_2();
        if (closed) {
            task.setException(new IllegalStateException("The scanner is closed"));
            return task;
        }
        try {
            // Decoding runs on the calling thread and finishes before return, while ML Kit
            // completes the task later in the background.
            task.setResult(Arrays.asList(new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(image.source)))));
        } catch (NotFoundException e) {
            task.setResult(List.of());
        }
        return task;
    }

    public void close() {
        closed = true;
    }
}
