(ns clj-bean.bean-test
  "The functions behind the sample bean velderex.bean_test.Edit."
  (:require [de.tordalor.uvl.ast :refer [defb]]))

(defb velderex.bean_test.Edit [^long timestamp ^String diffUrl ^boolean unpatrolled ^long byteDiff])
